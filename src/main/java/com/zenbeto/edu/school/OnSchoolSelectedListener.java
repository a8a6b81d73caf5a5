/*
 * Callback through which SelectSchoolActivity hands the chosen school to whoever started it.
 */
package com.zenbeto.edu.school;

public interface OnSchoolSelectedListener{
    void onSchoolSelected(School school);
}
