/*
 * Builds the separate OMM for one Group field and appends it to the same files list as its parent.
 * It copies the parent's settings through the super constructor but keeps its own ommStructure and
 * dtoName fields, which hide the inherited ones. The OMM is named after the parent's dtoName.
 * Sub-fields are mapped one level deep only: Group is not an enum constant name, so getFieldTypes
 * rejects a nested group.
 */
package bxm.servlet.omm;

import bxm.omm.structure.OmmProperty;
import bxm.omm.structure.OmmStructure;
import bxm.servlet.service.eims.Field;
import bxm.servlet.svn.internal.DtoStructure;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * パッケージ配下のfieldセット処理(Group Type).
 */
public class GenerateSubOmm extends GenerateOmm {

	private Logger logger = LoggerFactory.getLogger(GenerateSubOmm.class);

	/** 親のomm情報. */
	GenerateOmm parent;

	/** 配下のフィールド. */
	Field field;

	/** Omm構造体. */
	OmmStructure ommStructure;

	/** 電文定義名(Dto). */
	protected String dtoName;

	/**
	 * コンストラクタ.
	 * @param parent 親のGenerateOmm.
	 * @param field fieldの処理
	 */
	public GenerateSubOmm(GenerateOmm parent, Field field) {

		super(parent.conn, parent.context, parent.dtoKind, parent.group, parent.trxCd, parent.desc, parent.fields,
				parent.files);

		this.parent = parent;
		this.field = field;

		ommStructure = new OmmStructure();
	}

	/**
	 * Ommファイル生成処理.
	 * @throws Exception その他の例外
	 */
	public void createSub() throws Exception {
		// 親Ommの名前からGrpupのOmm名を作成します
		dtoName = createDtoName();
		// 現在のOmmに専用のOmm名(パッケージ + 親Omm名 + Group名)
		ommStructure.setOmmName(parent.prefixPackages + DOT + dtoName);

		ommStructure.setDescription(field.getDesc());

		List<Field> fields = field.getFieldList();

		// Grpupのプロパティを処理します
		for (Field subField : fields) {
			OmmProperty ommProperty = createOmmProperty(context, subField);
			// Ommのプロパティリストに追加します
			ommStructure.addProperty(ommProperty);
		}

		// 作成されたOmmを追加します
		addfile();
	}

	/**
	 * Ommリストに追加します.
	 */
	@Override
	protected void addfile() {

		logger.debug("CREATE OMM : [{}][{}]",
				new Object[] { parent.trxCd, ommStructure.getOmmName() });

		// The parent's trxCd and prefixPackages are used, so the sub OMM is filed alongside its
		// parent.
		files.add(new DtoStructure(parent.trxCd, parent.prefixPackages, dtoName, ommStructure));
	}

	/**
	 * Dto名を作成します.
	 * @return Dto名
	 * @throws Exception その他の例外
	 */
	protected String createDtoName() throws Exception {

		StringBuffer s = new StringBuffer();

		// With a parent dtoName of SAMPLE01InDto and a field id of detail, the result is
		// SAMPLE01InDtoSubDetail.
		s.append(parent.dtoName);
		s.append(SUBFFIX_SUB);
		s.append(getFirstCharUpper(field.getId()));

		return s.toString();
	}

	/**
	 * Ommファイル名を取得します.
	 * @return Ommファイル名
	 */
	public String getOmmName() {
		return ommStructure.getOmmName();
	}
}
