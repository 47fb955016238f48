/*
 * Routes a request type code to the input OMM class for the request and the service instance that
 * processes it. Both maps are filled once in the static initializer and only read afterwards, so
 * every request of a given type shares a single service instance.
 */
package bxm.servlet.service;

import bxm.omm.root.IOmmObject;
import bxm.servlet.service.ServletServiceConstants.REQUEST_TYPE_CODE;
import bxm.servlet.service.http.deploy.DeployServiceImpl;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.domain.DomainServiceImpl;
import bxm.servlet.service.http.domain.io.DomainIn;
import bxm.servlet.service.http.eims.EimsServiceImpl;
import bxm.servlet.service.http.login.LoginServiceImpl;
import bxm.servlet.service.http.login.io.LoginIn;

import java.util.HashMap;
import java.util.Map;

/**
 * サーブレットサービスリクエスト、レスポンス、サービスクラスマッピングを提供します。
 */
public class ServletServiceClassMapper {
	private static Map<String, Class<? extends IOmmObject>> inputClassMap = new HashMap<String, Class<? extends IOmmObject>>();
	private static Map<String, IServletService> serviceClassMap;
	static {
		inputClassMap.put(REQUEST_TYPE_CODE.TYPE_LOGIN, LoginIn.class);
		inputClassMap.put(REQUEST_TYPE_CODE.TYPE_DEPLOY, DeployIn.class);
		inputClassMap.put(REQUEST_TYPE_CODE.TYPE_DOMAIN, DomainIn.class);
		serviceClassMap = new HashMap<String, IServletService>();
		serviceClassMap.put(REQUEST_TYPE_CODE.TYPE_LOGIN, new LoginServiceImpl());
		serviceClassMap.put(REQUEST_TYPE_CODE.TYPE_DEPLOY, new DeployServiceImpl());
		serviceClassMap.put(REQUEST_TYPE_CODE.TYPE_DOMAIN, new DomainServiceImpl());
		// EIMS has a service but no input class, so getMappedInputClass throws for it while
		// getMappedService succeeds.
		serviceClassMap.put(REQUEST_TYPE_CODE.TYPE_EIMS, new EimsServiceImpl());
	}

	/**
	 * サービスコードに対応する入力オブジェクトクラスを返却します。
	 * @param type サービスコード
	 * @return 入力クラス
	 * @throws IllegalArgumentException サービスコードに対応する入力クラスが存在しない
	 */
	public static final Class<? extends IOmmObject> getMappedInputClass(String type)
		throws IllegalArgumentException {
		Class<? extends IOmmObject> cls = inputClassMap.get(type);
		// An unknown or null code fails at once with an IllegalArgumentException that names the
		// code, instead of returning null.
		if (cls == null)
			throw new IllegalArgumentException("Invalid Type Code:" + type);
		return cls;
	}

	/**
	 * サービスコードに対応するサービスオブジェクトインターフェースを返却します。
	 * 
	 * @param type サービスコード
	 * @return サービスクラスインターフェース
	 * @throws IllegalArgumentException サービスコードに対応するサービスが存在しない
	 */
	public static final IServletService getMappedService(String type) {
		IServletService service = serviceClassMap.get(type);
		// Same rule as the input lookup: a missing mapping means IllegalArgumentException, never
		// null.
		if (service == null)
			throw new IllegalArgumentException("Invalid Type Code:" + type);
		return service;
	}
}
