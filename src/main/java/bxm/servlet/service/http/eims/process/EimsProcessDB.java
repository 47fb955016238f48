package bxm.servlet.service.http.eims.process;

import bxm.common.util.CollectionUtils;
import bxm.servlet.service.ServletServiceContext;
import bxm.servlet.service.ServletServiceMessage;
import bxm.servlet.svn.internal.DtoStructure;
import bxm.servlet.table.config.BxmInstanceDao;
import bxm.servlet.table.dao.BXM_DTO_INFO_DAO;
import bxm.servlet.table.dao.BXM_DTO_INFO_HISTORY_DAO;
import bxm.servlet.table.dto.BXM_DTO_INFO_DTO;

import java.sql.Connection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EIMS의 Process 데이터베이스 처리 부분
 */
@Deprecated
public class EimsProcessDB extends EimsProcessCom
{
	private Logger logger = LoggerFactory.getLogger(EimsProcessDB.class);

	private BXM_DTO_INFO_DAO bxmDtoInfoDao;

	private BXM_DTO_INFO_HISTORY_DAO bxmDtoInfoHistoryDao;

	/**
	 * DAOs are looked up by table name once, at construction, and cast to their concrete types.
	 */
	public EimsProcessDB()
	{
		this.bxmDtoInfoDao = (BXM_DTO_INFO_DAO) BxmInstanceDao.getDao("BXM_DTO_INFO");
		this.bxmDtoInfoHistoryDao = (BXM_DTO_INFO_HISTORY_DAO) BxmInstanceDao.getDao("BXM_DTO_INFO_HISTORY");
	}

	/**
	 * 해당 거래에 등록된 DTO 정보 목록을 반환
	 * 
	 * @param conn 연결 DB Connection
	 * @param trxCd 거래 코드
	 * 
	 * @return {@link BXM_DTO_INFO_DTO} DTO 정보
	 */
	public List<BXM_DTO_INFO_DTO> getOldDtoInfoList(Connection conn, String trxCd) throws Exception
	{
		return this.bxmDtoInfoDao.selectDtoInfoByTrxCd(conn, trxCd);
	}

	/**
	 * 생성 대상 DTO 목록과 삭제 대상 DTO 목록을 이용해서 DB 처리를 해 준다.
	 * 
	 * @param conn DB Connection
	 * @param context 컨텍스트
	 * @param createDtoFileList 생성(갱신)할 DTO 목록
	 * @param deleteDtoFileList 삭제할 DTO 목록
	 * 
	 * @exception Exception 비정상
	 */
	public void run(Connection conn, ServletServiceContext context, List<DtoStructure> createDtoFileList, List<DtoStructure> deleteDtoFileList) throws Exception
	{
		// 삭제 대상이 있으면 먼저 삭제하고, 이후 생성(갱신)을 진행한다.
		if (!CollectionUtils.isEmpty(deleteDtoFileList))
		{
			// Deletes run before merges, so a DTO present in both lists ends up merged.
			run(conn, context, "D", deleteDtoFileList);
		}
		// The create list is always processed and must not be null.
		run(conn, context, "U", createDtoFileList);
	}

	/**
	 * 주어진 DTO 목록을 명령 유형에 따라 DB 처리를 해 준다.
	 * 
	 * @param conn DB Connection
	 * @param context 컨텍스트
	 * @param command "D" - 삭제 , 그 외 - 병합
	 * @param dtoFileList 처리할 DTO 목록
	 * 
	 * @exception Exception 비정상
	 */
	public void run(Connection conn, ServletServiceContext context, String command, List<DtoStructure> dtoFileList) throws Exception
	{
		// For each DTO: check the holder, then write, then record history. History is written even
		// when the DTO was skipped.
		for (DtoStructure dtoStructure : dtoFileList)
		{
			// 1. 다른 사용자 점용 체크
			int level = this.bxmDtoInfoDao.selectCheckUser(conn, dtoStructure.getPackages(), dtoStructure.getDtoName());
			// Only level 1 blocks the write. The error is set on the context, but the loop goes on
			// with the next DTO.
			if (level == 1)
			{
				// 다른 사용자가 점용 중이면 오류를 설정한다.
				if ("D".equals(command))
				{
					context.setErrorException(ServletServiceMessage.EIMSMessage.OMM.NOT_DELETE_USER_GENERATED_DTO, new Object[] { dtoStructure.getPackages(), dtoStructure.getDtoName() });
				} else
				{
					context.setErrorException(ServletServiceMessage.EIMSMessage.OMM.ALREADY_EXISTS_USER_GENERATED_DTO, new Object[] { dtoStructure.getPackages(), dtoStructure.getDtoName() });
				}
			} else
			{
				// 2. 기존 정보를 삭제, 수정한다.
				logger.debug("{} DTO INFO :[{}][{}]{}]", command, dtoStructure.getTrxCd(), dtoStructure.getPackages(), dtoStructure.getDtoName());
				// Any command other than "D" is treated as a merge.
				if ("D".equals(command))
				{
					// 삭제
					this.bxmDtoInfoDao.deleteForEims(conn, dtoStructure.getTrxCd(), dtoStructure.getPackages(), dtoStructure.getDtoName());
				} else
				{
					// 병합
					this.bxmDtoInfoDao.mergeForEims(conn, dtoStructure.getTrxCd(), dtoStructure.getPackages(), dtoStructure.getDtoName(), context.getGuid(), "EIMS", context.getRemoteAddr());
				}
			}

			// 3. history 테이블에 처리 이력을 남긴다.
			try
			{
				// A history failure is logged and swallowed so the remaining DTOs are still
				// processed.
				this.bxmDtoInfoHistoryDao.insertHistory(conn, command, dtoStructure.getPackages(), dtoStructure.getDtoName(), context.getGuid(), "EIMS", context.getRemoteAddr());
			} catch (Exception e)
			{
				logger.error("SAVE DTO INFO HISTORY FAILED :[{}]", e.getMessage(), e);
			}
		}
	}
}
