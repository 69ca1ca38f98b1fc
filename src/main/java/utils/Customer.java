/*
 * Plain holder for a customer's id, name and mobile number; CustomerListAdapter shows the name.
 */
package utils;

public class Customer
{

	/**
	 * An int, so an id never set reads as 0 rather than null.
	 */
	private int CustomerID;
	private String CustomerNAME;
	private String MobileNumber;


	public int getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}

	public String getCustomerNAME() {
		return CustomerNAME;
	}

	public void setCustomerNAME(String customerNAME) {
		CustomerNAME = customerNAME;
	}

	public String getMobileNumber() {
		return MobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		MobileNumber = mobileNumber;
	}



	

}
