/*
 * Hibernate-mapped sample row. It holds a survey, a vague date split into start, end and type, the
 * spatial reference as entered together with its system, a JTS geometry, and the creation and
 * update audit fields. Only setters are present, so instances are filled in and handed to
 * SampleDAO for saving.
 */
package org.torvovan.indicia;

import com.vividsolutions.jts.geom.Geometry;

import java.time.LocalDate;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

/**
 * A visit of a survey: vague date (start, end, type), entered spatial reference and geometry in
 * EPSG:900913.
 */
@Entity
public class Samples {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer id;
	@ManyToOne
	@JoinColumn(name = "survey_id")
	private Surveys surveys;
	/**
	 * dateStart, dateEnd and dateType together hold one vague date; the type string tells how the
	 * two bounds are to be read.
	 */
	@Column(name = "date_start")
	private LocalDate dateStart;
	@Column(name = "date_end")
	private LocalDate dateEnd;
	@Column(name = "date_type")
	private String dateType;
	/**
	 * The reference text as entered is kept apart from geom, so the caller has to set both
	 * consistently.
	 */
	@Column(name = "entered_sref")
	private String enteredSref;
	@Column(name = "entered_sref_system")
	private String enteredSrefSystem;
	private Geometry geom;
	@Column(name = "created_on")
	private LocalDateTime createdOn;
	@ManyToOne
	@JoinColumn(name = "created_by_id")
	private Users usersByCreatedById;
	@Column(name = "updated_on")
	private LocalDateTime updatedOn;
	@ManyToOne
	@JoinColumn(name = "updated_by_id")
	private Users usersByUpdatedById;

	public void setSurveys(Surveys surveys) {
		this.surveys = surveys;
	}

	public void setDateStart(LocalDate dateStart) {
		this.dateStart = dateStart;
	}

	public void setDateEnd(LocalDate dateEnd) {
		this.dateEnd = dateEnd;
	}

	public void setDateType(String dateType) {
		this.dateType = dateType;
	}

	public void setEnteredSref(String enteredSref) {
		this.enteredSref = enteredSref;
	}

	public void setEnteredSrefSystem(String enteredSrefSystem) {
		this.enteredSrefSystem = enteredSrefSystem;
	}

	public void setGeom(Geometry geom) {
		this.geom = geom;
	}

	public void setCreatedOn(LocalDateTime createdOn) {
		this.createdOn = createdOn;
	}

	public void setUsersByCreatedById(Users usersByCreatedById) {
		this.usersByCreatedById = usersByCreatedById;
	}

	public void setUpdatedOn(LocalDateTime updatedOn) {
		this.updatedOn = updatedOn;
	}

	public void setUsersByUpdatedById(Users usersByUpdatedById) {
		this.usersByUpdatedById = usersByUpdatedById;
	}
}
