package model

/** The personalization screen's name for a rubric row. */
typealias RubricItem = Rubric
