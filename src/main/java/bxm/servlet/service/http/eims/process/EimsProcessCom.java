package bxm.servlet.service.http.eims.process;

import bxm.servlet.omm.IGenerateConstants;

/**
 * EIMS 처리 클래스의 공통 상위 클래스
 */
@Deprecated
public class EimsProcessCom implements IGenerateConstants
{
}
