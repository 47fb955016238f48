/*
 * Shared helpers that turn field definitions into OMM properties: case conversion for property
 * names, null-to-empty text, and mapping a field type string to the Java type written into the
 * OMM. createOmmProperty(context, field) first resolves the type through getFieldTypes and then
 * fills every OmmProperty attribute through the long overload. An invalid type or an over-long Int
 * therefore stops the build with a ServletServiceException before any property exists. Subclasses
 * call these helpers once per field and collect the results into an OmmStructure.
 */
package bxm.servlet.omm;

import bxm.common.util.StringUtils;
import bxm.omm.structure.OmmProperty;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceException;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.service.eims.Field;
import bxm.servlet.table.config.BxmInstanceDao;
import bxm.servlet.table.dao.BXM_DTO_INFO_DAO;
import bxm.servlet.utils.PattenUtils;

/**
 * Ommファイル生成共通.
 */
public abstract class GenerateCom implements IGenerateConstants {
	/** BXM_DTO_INFO(デプロイ済みDTO情報)  */
	protected BXM_DTO_INFO_DAO bxmDtoInfoDao = (BXM_DTO_INFO_DAO) BxmInstanceDao.getDao("BXM_DTO_INFO");

	/**
	 * Ommのプロパティ名を大文字に変換します.
	 * @param str 文字列
	 * @return 大文字の文字列
	 */
	protected String getUpperCase(String str) {

		// A null argument throws NullPointerException, because String.toUpperCase is called on it
		// directly.
		return str.toUpperCase();
	}

	/**
	 * Ommのプロパティ名を小文字に変換します.
	 * @param str 文字列
	 * @return 小文字の文字列
	 */
	protected String getLowerCase(String str) {

		return str.toLowerCase();
	}

	/**
	 * Ommのプロパティ名の1文字目を大文字に変換します.
	 * @param str 文字列
	 * @return 1文字目が大文字の文字列
	 */
	protected String getFirstCharUpper(String str) {

		return StringUtils.changeFirstCharacterCase(str, true);
	}

	/**
	 * Ommのプロパティ名の1文字目を小文字に変換します.
	 * @param str 文字列
	 * @return 1文字目が小文字の文字列
	 */
	protected String getFirstCharLower(String str) {

		return StringUtils.changeFirstCharacterCase(str, false);
	}

	/**
	 * NULLを""に変換します.
	 * @param str 文字列
	 * @return strがNULLの場合、""を返す.それ以外の場合、strを返す.
	 */
	protected String getEmptyString(String str) {

		String ret = str;

		// Only null is replaced; an empty or blank string is returned unchanged.
		if (str == null) {
			ret = "";
		}

		return ret;
	}

	/**
	 * Omm フィールド生成処理.
	 * @param context ゲンコンテキスト情報
	 * @param field 項目定義
	 * @return Omm フィールド情報
	 * @throws ServletServiceException 汎用例外
	 */
	protected OmmProperty createOmmProperty(ServletServiceContext context, Field field) throws ServletServiceException {

		// The type lookup runs before the property is built, so a failing type check throws here
		// and no property is returned.
		return createOmmProperty(context,
				getFieldTypes(context, field.getType(), field.getLength(), field.getId()), field.getId(),
				field.getDesc(), field.getLength(), field.getScale(), field.getDefaultValue(), field.getCount(),
				field.isMasking());
	}

	/**
	 * Omm プロパティ生成処理.
	 * @param context ゲンコンテキスト情報
	 * @param name プロパティの型
	 * @param id プロパティの名前
	 * @param desc プロパティの説明
	 * @param length プロパティの長さ
	 * @param scale プロパティの精度
	 * @param defaultValue プロパティのパラメータ
	 * @param count プロパティの反復数
	 * @param masking マスクの対象
	 * @return Omm プロパティ情報
	 * @exception ServletServiceException 汎用例外
	 */
	protected OmmProperty createOmmProperty(ServletServiceContext context, String name, String id, String desc,
			int length, int scale, String defaultValue, String count, boolean masking) throws ServletServiceException {

		OmmProperty ommProperty = new OmmProperty();

		ommProperty.setType(name);
		// Only the first character of the id is lowered, so an id of AccountNo becomes the
		// property name accountNo.
		ommProperty.setName(getFirstCharLower(id));
		// The description goes through getEmptyString first, so PattenUtils.replaceCL never
		// receives null.
		ommProperty.setDesc(PattenUtils.replaceCL(getEmptyString(desc)));
		ommProperty.setLength(length);
		ommProperty.setDecimal(scale);
		ommProperty.setDefaultValue(defaultValue);
		ommProperty.setArray(getFirstCharLower(count));

		// Masked fields get format type masking with format ALL; unmasked fields leave both unset.
		if (masking) {
			ommProperty.setFormatType(FORMAT_TYPE);
			ommProperty.setFormat(FORMAT_ALL);
		}

		return ommProperty;
	}

	/**
	 * 項目タイプ取得処理.
	 * @param context ゲンコンテキスト情報
	 * @param fieldType File Format タイプ
	 * @param fieldLength フィールドの長さ
	 * @param fieldId フィールドの名前
	 * @return Omm タイプ
	 * @throws ServletServiceException 汎用例外
	 */
	protected String getFieldTypes(ServletServiceContext context, String fieldType, int fieldLength, String fieldId)
			throws ServletServiceException {

		String type = null;

		// Matching is against the enum constant names, not their OMM types, and is case-sensitive:
		// Int yields Integer, while int or Integer match nothing.
		for (FieldMappingType f : FieldMappingType.values()) {

			if (f.name().equals(fieldType)) {

				type = f.getOmmFieldType();

			}
		}

		// setErrorException sets an NG status and always throws, so an unknown type never reaches
		// the caller as null.
		if (StringUtils.isEmpty(type)) {

			context.setErrorException(ServletServiceMessage.EIMSMessage.OMM.NOT_ALLOW_FIELD_TYPE, new Object[] { fieldId, fieldType });

		}

		// 数値長さのチェック
		if (FieldMappingType.Int.name().equals(fieldType) && fieldLength > FIELD_TYPE_INT_MAX_LENGTH) {

			// Only Int is length-limited: a length of 9 passes, while 10 throws
			// NOT_ALLOW_LENGTH_INT with the field id and the length as message arguments.
			context.setErrorException(ServletServiceMessage.EIMSMessage.OMM.NOT_ALLOW_LENGTH_INT, new Object[] { fieldId, fieldLength });

		}

		return type;
	}
}
