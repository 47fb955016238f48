/*
 * Plain bean of three text properties: application, service and operation. None has a default, so
 * a property never set stays null.
 */
package bxm.servlet.service.http.deploy.io;

/**
 * Header of the analysis request sent to the admin, written by Jackson as the JSON "header".
 */
public class DniSimpleSystemHeader {

	private String application;
	private String service;
	private String operation;

	public String getApplication() {
		return application;
	}
	public void setApplication(String application) {
		this.application = application;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getOperation() {
		return operation;
	}
	public void setOperation(String operation) {
		this.operation = operation;
	}
}
