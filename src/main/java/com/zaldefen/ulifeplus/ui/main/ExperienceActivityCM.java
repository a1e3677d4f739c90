/*
 * Empty subclass of ExperienceActivity; ExperienceActivity.start launches this class.
 */
package com.zaldefen.ulifeplus.ui.main;

public class ExperienceActivityCM extends ExperienceActivity {
}
