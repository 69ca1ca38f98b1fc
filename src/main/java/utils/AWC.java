/*
 * Plain holder for one AWC entry; AwcListBaseAdapter shows its AWCName.
 */
package utils;

public class AWC {

	/**
	 * The fields are public as well as reachable through getters and setters, so code may assign
	 * them directly; none is validated, and each starts as null.
	 */
	public String AWCID;
	public String AWCCode;
	public String AWCName;
	public String SectorCode;
	public String ProjectCode;
	
	public String getAWCID() {
		return AWCID;
	}
	public void setAWCID(String aWCID) {
		AWCID = aWCID;
	}
	public String getAWCCode() {
		return AWCCode;
	}
	public void setAWCCode(String aWCCode) {
		AWCCode = aWCCode;
	}
	public String getAWCName() {
		return AWCName;
	}
	public void setAWCName(String aWCName) {
		AWCName = aWCName;
	}
	public String getSectorCode() {
		return SectorCode;
	}
	public void setSectorCode(String sectorCode) {
		SectorCode = sectorCode;
	}
	public String getProjectCode() {
		return ProjectCode;
	}
	public void setProjectCode(String projectCode) {
		ProjectCode = projectCode;
	}
	

	
}
