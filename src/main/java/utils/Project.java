/*
 * Plain holder for one project's id, code, name and DistrictCode; ProjectListBaseAdapter shows its
 * ProjectName.
 */
package utils;

public class Project {

	
	/**
	 * Unlike AWC and Sector, these fields are private, so access goes through the getters and
	 * setters; each starts as null.
	 */
	private String ProjectID;
	private String ProjectCode;
	private String ProjectName;
	private String DistrictCode;
	public String getProjectCode() {
		return ProjectCode;
	}
	public void setProjectCode(String projectCode) {
		ProjectCode = projectCode;
	}
	public String getProjectID() {
		return ProjectID;
	}
	public void setProjectID(String projectID) {
		ProjectID = projectID;
	}
	
	public String getDistrictCode() {
		return DistrictCode;
	}
	public void setDistrictCode(String districtCode) {
		DistrictCode = districtCode;
	}
	public String getProjectName() {
		return ProjectName;
	}
	public void setProjectName(String projectName) {
		ProjectName = projectName;
	}
	
	
}
