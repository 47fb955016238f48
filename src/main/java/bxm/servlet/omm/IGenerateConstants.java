/*
 * Constants shared by the OMM generators, plus FieldMappingType, which maps a field type name to
 * the Java type written into the OMM. The generators match field types against the constant names,
 * so only String, Numeric, Int, Byte and Boolean are accepted. These map to String, BigDecimal,
 * Integer, Byte and Boolean. DTO kinds RI and RO select the InDto and OutDto suffixes, and any
 * other kind falls back to Dto naming.
 */
package bxm.servlet.omm;

/**
 * デプロイにて利用する文字列定数クラス.
 */
public interface IGenerateConstants {

	/** Include成がsys_code. */
	String SYS_CODE = "sys_code";
	/** Include成がapp_code. */
	String APP_CODE = "app_code";
	/** Include成がmod_code. */
	String MOD_CODE = "mod_code";
	/** Include型. */
	String INCLUDE_TYPE = "Include";
	/** Group型. */
	String GROUP_TYPE = "Group";
	/** 処理コードの文字数. */
	int TRAN_CODE_LENGTH = 12;
	/** 処理コードの数字インデックス. */
	int CHAR_IDX = 8;
	/** A. */
	int CHAR_A = 'A';
	/** Z. */
	int CHAR_Z = 'Z';
	/** グループIDの長さ. */
	int GROUP_LENGTH = 3;
	/** DTOファイルのパッケージのサブパッケージ. */
	String PACKAGE_SERVICE_DTO = "service.dto";
	/** 入力DTOファイル名のサフィックス. */
	String SUBFFIX_IN_DTO = "InDto";
	/** 出力DTOファイル名のサフィックス. */
	String SUBFFIX_OUT_DTO = "OutDto";
	/** DTOファイル名のサフィックス. */
	String SUBFFIX_DTO = "Dto";
	/** DTOファイル(Group Type)のサフィックス. */
	String SUBFFIX_SUB = "Sub";
	/** DTOファイル名の最後の3文字. */
	String DTO = "DTO";
	/** DTOの種類：入力. */
	String DTO_INPUT = "RI";
	/** DTOの種類：出力. */
	String DTO_OUTPUT = "RO";
	/** DTOの種類：共通. */
	String DTO_COMMON = "CO";
	/** Ommの項目フォマートタイプ. */
	String FORMAT_TYPE = "masking";
	/** Ommの項目フォマート. */
	String FORMAT_ALL = "ALL";
	/** ドット. */
	String DOT = ".";
	/** 削除. */
	String DELETE = "D";
	/** 更新. */
	String UPDATE = "U";
	/** 項目タイプ(Int)の長さ指定値. */
	int FIELD_TYPE_INT_MAX_LENGTH = 9;
	/** Ommファイル拡張子. */
	String OMM_EXT = "omm";
	/** クラスファイル拡張子. */
	String CLASS_EXT = "class";
	/** Javaファイル拡張子. */
	String JAVA_EXT = "java";
	/** コミット. */
	String COMMIT_MESSAGE = "COMMIT";
	/** classesディレクトリ. */
	String DIRECTORY_CLASSES = "classes";
	/**
	 * Ommのタイプ定義.
	 */
	public static enum FieldMappingType {

		/**
		 * フィールドタイプString.
		 */
		String("String"),
		/**
		 * フィールドタイプNumeric.
		 */
		Numeric("BigDecimal"),
		/**
		 * フィールドタイプInt.
		 */
		Int("Integer"),
		/**
		 * フィールドタイプByte.
		 */
		Byte("Byte"),
		/**
		 * フィールドタイプBoolean.
		 */
		Boolean("Boolean");

		/** タイプ名. */
		private String type;

		/**
		 * コンストラクタ.
		 * @param type タイプ名
		 */
		FieldMappingType(final String type) {
			// Each constant's OMM type name is fixed at declaration and never changes afterwards.
			this.type = type;
		}

		/**
		 * タイプ取得処理.
		 * @return タイプ名
		 */
		public String getOmmFieldType() {
			// Returns the OMM-side name, not the constant name used for matching, so Int returns
			// Integer.
			return type;
		}
	};

}
