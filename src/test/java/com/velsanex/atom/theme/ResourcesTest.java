/*
 * Checks that each drawable, xml and string id in R maps back to the same id by name through
 * getIdentifier in the app's package. It also checks that the theme name string reads as expected.
 */
package com.velsanex.atom.theme;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import com.velsanex.atom.theme.iab.rolandembleyadventure.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	/** The Atom launcher finds the theme's resources by name in its package. */
	@Test
	public void everyThemeResourceIsPackagedUnderItsId() throws IllegalAccessException {
		Application app = RuntimeEnvironment.getApplication();
		Resources res = app.getResources();
		for (Class<?> type : new Class<?>[] { R.drawable.class, R.xml.class, R.string.class }) {
			for (Field field : type.getFields()) {
				// getInt(null) reads the static id, and the field name is the failure message.
				assertEquals(field.getName(), field.getInt(null),
						res.getIdentifier(field.getName(), type.getSimpleName(), app.getPackageName()));
			}
		}
		assertEquals("Roland Embley Adventure", res.getString(R.string.themename));
	}
}
