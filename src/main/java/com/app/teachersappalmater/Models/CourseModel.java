package com.app.teachersappalmater.Models;

/**
 * A class from get_course: the same keys as a classModel, with section and sectionid empty;
 * screens send its clsid.
 */
public class CourseModel extends classModel {
}
