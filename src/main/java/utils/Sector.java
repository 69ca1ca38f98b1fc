/*
 * Plain holder for one sector's id, code, name, DistrictCode and ProjectCode;
 * SectorListBaseAdapter shows its SectorName.
 */
package utils;

public class Sector
{
	/**
	 * Public fields and setters both write the same values, so direct assignment skips nothing;
	 * all start as null.
	 */
	public String SectorID;
	public String SectorCode;
	public String SectorName;
	public String DistrictCode;
	public String ProjectCode;

	public String getSectorID() {
		return SectorID;
	}

	public void setSectorID(String sectorID) {
		SectorID = sectorID;
	}

	public String getSectorCode() {
		return SectorCode;
	}

	public void setSectorCode(String sectorCode) {
		SectorCode = sectorCode;
	}

	public String getSectorName() {
		return SectorName;
	}

	public void setSectorName(String sectorName) {
		SectorName = sectorName;
	}

	public String getDistrictCode() {
		return DistrictCode;
	}

	public void setDistrictCode(String districtCode) {
		DistrictCode = districtCode;
	}

	public String getProjectCode() {
		return ProjectCode;
	}

	public void setProjectCode(String projectCode) {
		ProjectCode = projectCode;
	}


}
