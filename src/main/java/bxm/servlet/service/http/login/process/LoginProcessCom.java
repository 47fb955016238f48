/*
 * Empty base class that ProcessLogin and LoginProcessDB both extend.
 */
package bxm.servlet.service.http.login.process;

public class LoginProcessCom {
	
	
}
