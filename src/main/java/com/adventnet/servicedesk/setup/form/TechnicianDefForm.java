/*
 * Technician form bean that adds login, admin, role-list and move fields to the requester fields
 * inherited from RequesterDefForm. Most accessors log their value at FINEST level. The role-array
 * setters log at INFO instead.
 */
package com.adventnet.servicedesk.setup.form;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TechnicianDefForm extends RequesterDefForm {
	private String provideLogin = null;
	private String isAdmin = null;
	private String tomove = null;
	private String techLeft = null;
	/**
	 * The two role arrays start null, and their setters store the caller's array reference.
	 */
	private String[] availableRoles = null;
	private String[] assignedRoles = null;
        /**
         * Backs the overridden import-from-AD accessors below, so this class keeps its own value
         * instead of using the parent's storage.
         */
        private Boolean importFromAD = null;
	private static Logger logger = Logger.getLogger(TechnicianDefForm.class
			.getName());

	public void setProvideLogin(String provideLogin) {
		logger.log(Level.FINEST, "setting provideLogin... {0}", provideLogin);
		this.provideLogin = provideLogin;
	}

	public String getProvideLogin() {
		logger.log(Level.FINEST, "getting provideLogin...{0}", provideLogin);
		return this.provideLogin;
	}

	public void setIsAdmin(String isAdmin) {
		logger.log(Level.FINEST, "setting isAdmin...{0}", isAdmin);
		this.isAdmin = isAdmin;
	}

	public String getIsAdmin() {
		logger.log(Level.FINEST, "getting isAdmin...{0}", isAdmin);
		return this.isAdmin;
	}

	public String[] getAvailableRoles() {
		return availableRoles;
	}

	/**
	 * The array is passed as the single message parameter, so the logged text shows the array
	 * object, not its elements.
	 */
	public void setAvailableRoles(String[] desRoles) {
		logger.log(Level.INFO, "setting availableRoles.. {0}", desRoles);
		this.availableRoles = desRoles;
	}

	public String[] getAssignedRoles() {
		return assignedRoles;
	}

	public void setAssignedRoles(String[] assignedRoles) {
		logger.log(Level.INFO, "setting assignedRoles.. {0}", assignedRoles);
		this.assignedRoles = assignedRoles;
	}

	/**
	 * The JavaBeans property name is "toMove", so a request parameter must use that spelling to
	 * reach this setter, even though the field is named tomove.
	 */
	public void setToMove(String tomove) {
		logger.log(Level.FINEST, "setting tomove...{0}", tomove);
		this.tomove = tomove;
	}

	public String getToMove() {
		logger.log(Level.FINEST, "getting tomove...{0}", tomove);
		return this.tomove;
	}

	public void setTechLeft(String techLeft) {
		logger.log(Level.FINEST, "setting techLeft...{0}", techLeft);
		this.techLeft = techLeft;
	}

	public String getTechLeft() {
		logger.log(Level.FINEST, "getting techLeft...{0}", techLeft);
		return this.techLeft;
	}

	/**
	 * Overrides the parent accessor so reads and writes go to this class's own field.
	 */
	@Override
	public Boolean getImportFromAD() {
		return importFromAD;
	}

	@Override
	public void setImportFromAD(Boolean importFromAD) {
		this.importFromAD = importFromAD;
	}
}
