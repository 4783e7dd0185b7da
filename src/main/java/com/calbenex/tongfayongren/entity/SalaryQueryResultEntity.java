/*
 * Holds one salary query row as eight String fields with upper-case names, each behind a get/set
 * pair. Year and Month are text too, so any date arithmetic must parse them first. toString prints
 * every field in declaration order.
 */
package com.calbenex.tongfayongren.entity;

public class SalaryQueryResultEntity{

	private String CompanyId;
	private String CompanyName;
	private String EmpId;
	private String Year;
	private String Month;
	private String WagesCode;
	private String WagesName;
	private String PersonType;


    public String getCompanyId() {
        return CompanyId;
    }

    /**
     * The parameter is lower-case and the field upper-case, so the plain assignment reaches the
     * field. Giving the parameter the field's exact name would assign it to itself and leave the
     * field unset, and the same holds for every setter here.
     */
    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getEmpId() {
        return EmpId;
    }

    public void setEmpId(String empId) {
        EmpId = empId;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getWagesCode() {
        return WagesCode;
    }

    public void setWagesCode(String wagesCode) {
        WagesCode = wagesCode;
    }

    public String getWagesName() {
        return WagesName;
    }

    public void setWagesName(String wagesName) {
        WagesName = wagesName;
    }

    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String personType) {
        PersonType = personType;
    }

    @Override
    public String toString() {
        // Null fields print as "null" rather than causing a failure.
        return "SalaryQueryResultEntity [CompanyId=" + CompanyId +
                ", CompanyName=" + CompanyName +
                ", EmpId=" + EmpId +
                ", Year=" + Year +
                ", Month=" + Month +
                ", WagesCode=" + WagesCode +
                ", WagesName=" + WagesName +
                ", PersonType=" + PersonType +
                "]";
    }
}
