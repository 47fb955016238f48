/*
 * Shared base for deploy processing steps: turns one deploy item plus a message into a single
 * readable failure line on the output's failed list.
 */
package bxm.servlet.service.http.deploy.process;

import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.service.http.deploy.io.DeployOut;

public class DeployProcessCom {

	public void setFailedOutput(DeployOut output, DeployData deployData, String errorMsg) {
		// Builds "[app][package][resource][ext] : msg"; for app "A", package "p.q", resource
		// "Svc", ext "class" and message "E" the entry is "[A][p.q][Svc][class] : E", and null
		// parts print as "null".
		output.getFailedList().add(new StringBuilder().append("[").append(deployData.getAppName()).append("]")
				.append("[").append(deployData.getPackageName()).append("]").append("[").append(deployData.getResourceName())
				.append("]").append("[").append(deployData.getResourceExt()).append("]").append(" : ")
				.append(errorMsg).toString());
	}
}
