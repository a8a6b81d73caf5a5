/*
 * Read-only data for one row of the teaching table. It has no setters or constructor, so the
 * fields can only be filled by reflection. A JSON mapper has to match the capitalised names
 * exactly, such as ClassID or SubjectName.
 */
package com.zenbeto.edu.banji.teacher.shoukebiao;

/**
 * One row of the teacher's teaching table: a subject taught in a class.
 */
public class TeachForm {
    /**
     * The four ids identify the class, grade, school and subject; the three names are the matching
     * display text.
     */
    private int ClassID;
    private int GradeID;
    private int SchoolID;
    private int SubjectID;
    private String ClassName;
    private String GradeName;
    private String SubjectName;

    public int getClassID() {
        return ClassID;
    }

    public int getGradeID() {
        return GradeID;
    }

    public int getSchoolID() {
        return SchoolID;
    }

    public int getSubjectID() {
        return SubjectID;
    }

    public String getClassName() {
        return ClassName;
    }

    public String getGradeName() {
        return GradeName;
    }

    public String getSubjectName() {
        return SubjectName;
    }
}
