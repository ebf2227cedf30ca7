/*
 * Layout inflater factory that, on tablets, resolves each XML tag name inside this class's package
 * and builds the view by reflection through its constructor taking a Context and an AttributeSet.
 * On other devices, or when loading, lookup or construction throws, it returns null so the
 * inflater creates the view itself.
 */
package app.ui.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.PlatformUtils;

import java.lang.reflect.Constructor;

public class ReflectiveViewFactory implements LayoutInflater.Factory {

	/**
	 * Tag names are appended to this prefix, so a tag Foo loads app.ui.inflate.Foo.
	 */
	public final static String classPrefix = ReflectiveViewFactory.class
			.getPackage().getName() + ".";
	public final ClassLoader classLoader = ReflectiveViewFactory.class
			.getClassLoader();

	public ReflectiveViewFactory() {
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		final String tag = IFSActivityController.TAG;

		// Only used on tablets; views are loaded from this package by
		// reflection, otherwise null lets the default inflation handle them.
		if (PlatformUtils.isTabletDevice()) {

			try {
				final Class<?> viewClass
						= classLoader.loadClass(classPrefix + name);
				if (viewClass != null) {
					Constructor<?> viewConstructor = viewClass
							.getConstructor(new Class[] { Context.class,
									AttributeSet.class });

					if (viewConstructor != null) {

						// A loaded class that is not a View throws ClassCastException here, which
						// the catch turns into a null result.
						final View view = (View) viewConstructor
								.newInstance(new Object[] { context, attrs });
						return view;
					}
				}

			} catch (Exception e) {
				// fall back to the default inflation
			}

		}
		return null;
	}

}
