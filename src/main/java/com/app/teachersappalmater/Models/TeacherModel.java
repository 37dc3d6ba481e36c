/*
 * Holds one teacher's profile as plain string properties that can be serialized, with one getter
 * and one setter per field and no checks or conversions between them. The report screens read the
 * current teacher from the session as this type and send getEmployeeNumber as the teacher id in
 * their requests.
 */
package com.app.teachersappalmater.Models;

import java.io.Serializable;

public class TeacherModel implements Serializable {
    /**
     * Every field is a String, including the ids and the date of birth, so no format is enforced;
     * each stays null until its setter is called, and its getter then returns null.
     */
    private String Id,EmployeeNumber,Name,EmployeeCategoryId,JobTitle,
            MobilePhone,HomeAddressLine1,EmployeePositionId,EmployeeDepartmetId,DateOfBirth,Status,FirstName
    ,Role,OfficeAddressLine1,OfficeAddressLine2;

    public String getOfficeAddressLine1() {
        return OfficeAddressLine1;
    }

    /**
     * Field and parameter differ only in the case of the first letter, so the bare name on the
     * left is the field and no this. prefix is needed.
     */
    public void setOfficeAddressLine1(String officeAddressLine1) {
        OfficeAddressLine1 = officeAddressLine1;
    }

    public String getOfficeAddressLine2() {
        return OfficeAddressLine2;
    }

    public void setOfficeAddressLine2(String officeAddressLine2) {
        OfficeAddressLine2 = officeAddressLine2;
    }

    public String getId() {
        return Id;
    }

    /**
     * Both report screens send this value as the teacher id, under the key tid in one screen and
     * tchrid in the other.
     */
    public String getEmployeeNumber() {
        return EmployeeNumber;
    }

    public String getName() {
        return Name;
    }

    public String getEmployeeCategoryId() {
        return EmployeeCategoryId;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getHomeAddressLine1() {
        return HomeAddressLine1;
    }

    public String getEmployeePositionId() {
        return EmployeePositionId;
    }

    public String getEmployeeDepartmetId() {
        return EmployeeDepartmetId;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public String getStatus() {
        return Status;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getRole() {
        return Role;
    }

    /**
     * Setters store the argument as given, so an empty or null string replaces the old value
     * without complaint.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setEmployeeNumber(String employeeNumber) {
        EmployeeNumber = employeeNumber;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setEmployeeCategoryId(String employeeCategoryId) {
        EmployeeCategoryId = employeeCategoryId;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public void setHomeAddressLine1(String homeAddressLine1) {
        HomeAddressLine1 = homeAddressLine1;
    }

    public void setEmployeePositionId(String employeePositionId) {
        EmployeePositionId = employeePositionId;
    }

    public void setEmployeeDepartmetId(String employeeDepartmetId) {
        EmployeeDepartmetId = employeeDepartmetId;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setRole(String role) {
        Role = role;
    }
}
