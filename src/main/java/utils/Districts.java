/*
 * Holds one district's ID, code and name as plain strings, each with a getter and a setter;
 * nothing checks or converts the values, so any of them may stay null.
 */
package utils;

/**
 * District entry. DistrictListBaseAdapter shows only the name.
 */
public class Districts {

	private String DistrictID;
	private String DistrictCode;
	private String DistrictName;

	public String getDistrictID() {
		return DistrictID;
	}
	public void setDistrictID(String districtID) {
		DistrictID = districtID;
	}
	public String getDistrictCode() {
		return DistrictCode;
	}
	public void setDistrictCode(String districtCode) {
		DistrictCode = districtCode;
	}
	public String getDistrictName() {
		return DistrictName;
	}
	public void setDistrictName(String districtName) {
		DistrictName = districtName;
	}
}
