/*
 * Holds the identifying details of one patient as a mutable bean. The two one-argument
 * constructors seed only a dfn or only an icn, and the setters fill the rest; splitName derives
 * the last and first name from one comma-separated name.
 */
package us.syroria.vista.model;

import com.google.common.base.Splitter;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotNull;

public class PatientIdInfo {

	private Date dateOfBirth;
	private Integer dfn;
	private String firstName;
	private String gender;
	private String icn;
	private String lastName;
	private String ssn;
	
	public PatientIdInfo() {
		super();
	}
	
	public PatientIdInfo(@NotNull Integer dfn) {
		this.dfn = dfn;
	}
	
	public PatientIdInfo(@NotNull String icn) {
		this.icn = icn;
	}
	
	public Date getDateOfBirth() {
		return dateOfBirth;
	}
	public Integer getDfn() {
		return dfn;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getGender() {
		return gender;
	}
	public String getIcn() {
		return icn;
	}
	public String getLastName() {
		return lastName;
	}
	public String getSsn() {
		return ssn;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public void setDfn(Integer dfn) {
		this.dfn = dfn;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIcn(String icn) {
		this.icn = icn;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setSsn(String ssn) {
		this.ssn = ssn;
	}
	
	/**
	 * Splits on every comma without trimming, so "DOE, JOHN" gives last name "DOE" and first name
	 * " JOHN". Pieces after the second are dropped, and a name with no comma sets only the last
	 * name.
	 */
	public void splitName(String name) {
		List<String> list = Splitter.on(",").splitToList(name);
		if (list.size() > 0) {
			setLastName(list.get(0));
			if (list.size() > 1) {
				setFirstName(list.get(1));
			}
		}
	}
}
