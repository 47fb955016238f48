package h2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.sql.DataSource;

/**
 * Stand-in setup, not Oracle's driver: hands every call on to the H2 DataSource it wraps, except
 * that a whole number read by ResultSet.getObject comes back as a BigDecimal, as Oracle's driver
 * returns every NUMBER (the DAOs' scalar queries read BigDecimal).
 */
public final class OracleNumbers implements InvocationHandler {

	private final Object target;

	private OracleNumbers(Object target) {
		this.target = target;
	}

	public static DataSource wrap(DataSource dataSource) {
		return (DataSource) proxy(dataSource, DataSource.class);
	}

	private static Object proxy(Object target, Class<?> type) {
		return Proxy.newProxyInstance(OracleNumbers.class.getClassLoader(), new Class<?>[] { type }, new OracleNumbers(target));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		Object result;
		try {
			result = method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
		Class<?> type = method.getReturnType();
		// A CallableStatement from prepareCall is not wrapped, so its getObject still returns H2's
		// integer types, whereas Oracle's driver would return BigDecimal for a NUMBER.
		if (result != null && (type == Connection.class || type == Statement.class || type == PreparedStatement.class || type == ResultSet.class)) {
			return proxy(result, type);
		}
		if ("getObject".equals(method.getName()) && args.length == 1
				&& (result instanceof Integer || result instanceof Long || result instanceof Short || result instanceof Byte)) {
			return BigDecimal.valueOf(((Number) result).longValue());
		}
		return result;
	}
}
