/*
 * Builds one OMM structure for a transaction's input, output or include DTO and appends it to the
 * shared files list. create() derives dtoName from dtoKind and trxCd, names the OMM prefixPackages
 * plus a dot plus dtoName, and then turns each field into a property. Each Group field creates a
 * GenerateSubOmm, whose own OMM is appended to files before the parent's. The constructor does not
 * set prefixPackages, so it must be assigned before create() runs.
 */
package bxm.servlet.omm;

import bxm.common.util.StringUtils;
import bxm.omm.structure.OmmProperty;
import bxm.omm.structure.OmmStructure;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.eims.Field;
import bxm.servlet.svn.internal.DtoStructure;
import bxm.servlet.table.dto.BXM_DTO_INFO_DTO;
import bxm.servlet.utils.PattenUtils;

import java.sql.Connection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ommファイル生成.
 */
public class GenerateOmm extends GenerateCom {

	private Logger logger = LoggerFactory.getLogger(GenerateOmm.class);

	/** データベース・コネクション. */
	Connection conn;

	/** ゲンコンテキスト情報. */
	ServletServiceContext context;

	/** DTO種類. */
	String dtoKind;

	/** Group ID. */
	String group;

	/** 取引コード. */
	String trxCd;

	/** 電文定義の説明. */
	String desc;

	/** 項目リスト. */
	List<Field> fields;

	/** Omm構造体. */
	OmmStructure ommStructure;

	/** 生成ファイル情報リスト. */
	List<DtoStructure> files;

	/** Ommのパッケージ名. */
	protected String prefixPackages;

	/** 電文定義名(Dto). */
	protected String dtoName;

	/**
	 * コンストラクタ.
	 * @param conn データベース・コネクション
	 * @param context ゲンコンテキスト情報
	 * @param dtoKind DTO種類
	 * @param group グループ
	 * @param trxCd 取引コード
	 * @param desc 電文定義の説明
	 * @param fields fieldの処理リスト
	 * @param files 生成ファイル情報リスト
	 */
	public GenerateOmm(Connection conn, ServletServiceContext context, String dtoKind, String group, String trxCd,
			String desc, List<Field> fields, List<DtoStructure> files) {

		this.conn = conn;
		this.context = context;
		this.dtoKind = dtoKind;
		this.group = group;
		this.trxCd = trxCd;
		// Null descriptions are stored as empty text, so neither create() nor a GenerateSubOmm
		// built from this object passes null on.
		this.desc = getEmptyString(desc);
		this.fields = fields;
		this.files = files;

		ommStructure = new OmmStructure();
	}

	/**
	 * Ommファイル生成処理.
	 * @throws Exception その他の例外
	 */
	public void create() throws Exception {
		// Dto名を作成
		dtoName = createDtoName();
		// 現在選択されているアプリケーションとDTO種類で以下のようにOmm名(パッケージ + Dto名)が作成されます。
		ommStructure.setOmmName(prefixPackages + DOT + dtoName);

		ommStructure.setDescription(PattenUtils.replaceCL(desc));

		// Ommフィールドを生成！
		createProperty(fields);

		// 作成されたOmmを追加します
		addfile();
	}

	/**
	 * フィールド処理リストの値からOmmプロパティを作成します.
	 * @param fields フィールド処理リスト
	 * @throws Exception その他の例外
	 */
	protected void createProperty(List<Field> fields) throws Exception {

		for (Field field : fields) {
			// Properties are added in list order, and that becomes the property order of the OMM.
			createProperty(field);
		}
	}

	/**
	 * フィールド処理リストの値からOmmプロパティを作成します(1 dimension).
	 * @param field フィールドの処理
	 * @throws Exception その他の例外
	 */
	protected void createProperty(Field field) throws Exception {

		OmmProperty ommProperty = null;

		// The type string picks the path: Include and Group are handled here, and every other type
		// goes through the enum mapping in getFieldTypes.
		if (INCLUDE_TYPE.equals(field.getType())) {

			ommProperty = createIncludeOmmProperty(field);

		} else if (GROUP_TYPE.equals(field.getType())) {

			// Group型を処理する
			GenerateSubOmm generateSubOmm = new GenerateSubOmm(this, field);
			// createSub must run before getOmmName is read, because the sub OMM's name is set only
			// inside it. It also reads this object's dtoName, which create() has already set.
			generateSubOmm.createSub();
			// The group property's type is the sub OMM's full name, and masking is always off for
			// it.
			ommProperty = createOmmProperty(context, generateSubOmm.getOmmName(), field.getId(), field.getDesc(),
					field.getLength(), field.getScale(), field.getDefaultValue(), field.getCount(), false);

		} else {

			ommProperty = createOmmProperty(context, field);
		}

		// Ommのフィールドリストに追加します
		ommStructure.addProperty(ommProperty);
	}

	/**
	 * フィールド処理リストの値からInclude Ommプロパティを作成します(1 dimension).
	 * @param field フィールドの処理
	 * @return Ommのプロパティ情報
	 * @throws Exception その他の例外
	 */
	protected OmmProperty createIncludeOmmProperty(Field field) throws Exception {

		OmmProperty ommProperty = null;

		// An Include field without a sys_code property stops generation with
		// NOT_EXIST_SYSTEM_CODE_OF_INCLUDE, because setErrorException always throws.
		if(StringUtils.isEmpty(field.getProperty(SYS_CODE))){
			context.setErrorException(ServletServiceMessage.EIMSMessage.OMM.NOT_EXIST_SYSTEM_CODE_OF_INCLUDE);
		}

		String includePackage = "";

		BXM_DTO_INFO_DTO bxmDtoInfo = new BXM_DTO_INFO_DTO();

		ommProperty = createOmmProperty(context, bxmDtoInfo.getPackageName() + DOT + bxmDtoInfo.getDtoName(),
				getLowerCase(bxmDtoInfo.getDtoName()), field.getDesc(), field.getLength(), field.getScale(),
				field.getDefaultValue(), field.getCount(), false);

		return ommProperty;
	}

	/**
	 * Ommリストに追加します.
	 */
	protected void addfile() {

		logger.debug("  CREATE OMM : [{}][{}]", new Object[] { trxCd, ommStructure.getOmmName() });

		// files is the list the caller passed in, so every generated OMM collects there for the
		// caller to read after create() returns.
		files.add(new DtoStructure(trxCd, prefixPackages, dtoName, ommStructure));
	}

	/**
	 * Dto名を作成します.
	 * @return Dto名
	 */
	private String createDtoName() {

		StringBuffer s = new StringBuffer();

		// RI and RO name the DTO after the transaction code, e.g. trxCd SAMPLE01 gives
		// SAMPLE01InDto or SAMPLE01OutDto; any other kind, CO included, uses the include rule.
		if (DTO_INPUT.equals(dtoKind)) {

			s.append(trxCd);
			s.append(SUBFFIX_IN_DTO);

		} else if (DTO_OUTPUT.equals(dtoKind)) {

			s.append(trxCd);
			s.append(SUBFFIX_OUT_DTO);

		} else {

			// 共通DTOを選択すると以下のようにフィールドのインクルード名も自動設定されます.(フィールドインクルードの場合、Dto名は取引コードではなく、ファイル名を利用します)
			// 例:対象ファイル名がXXXX_COMMON_DTOの場合、DTO名は XXXX_COMMON_DTO
			// 例:対象ファイル名がFILE_NAMEの場合、DTO名は FILE_NAMEDto
			s.append(getIncludeDtoName(trxCd));
		}

		return s.toString();
	}

	/**
	 * Include内での入力DTO名を作成します.
	 * @param name DTO名
	 * @return include Dto名
	 */
	private String getIncludeDtoName(String name) {

		String includeDtoName = null;

		// A name shorter than the three-letter suffix cannot end in it, so it always gets Dto
		// appended (ab becomes abDto). This check also keeps substring from getting a negative
		// index.
		if (name.length() < SUBFFIX_DTO.length()) {

			includeDtoName = name + SUBFFIX_DTO;

		} else if (!DTO.equals(getUpperCase(name.substring(name.length() - SUBFFIX_DTO.length())))) {

			// The last three characters are compared after upper-casing, so OrderDto and ORDER_DTO
			// stay as they are, while Orders becomes OrdersDto.
			includeDtoName = name + SUBFFIX_DTO;

		} else {

			includeDtoName = name;
		}

		return includeDtoName;
	}
}
