package coachmark

/** The hole a coach mark cuts into its overlay around the target. */
enum class CoachMarkShape { CIRCLE, ROUNDED_RECTANGLE }
