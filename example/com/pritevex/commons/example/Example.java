package com.pritevex.commons.example;

import com.pritevex.commons.Activator;
import com.pritevex.commons.model.compiler.ComponentMatricesCompiler;
import com.pritevex.commons.model.component.ComponentMatrices;
import com.pritevex.commons.model.converter.ConverterSettings;
import com.pritevex.commons.model.converter.ExcelComponentConverter;
import com.pritevex.commons.model.preferences.PreferenceSupplier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.osgi.launch.EquinoxFactory;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;

/**
 * Does the host's part: starts Equinox with this bundle, then converts an .xlsx to the export file
 * given after it, compiles the .ocb files into one matrix and keeps the folders as preferences.
 * Usage: Example [template.xlsx export.json] [chromatogram.ocb ...]
 */
public class Example {

	public static void main(String[] args) throws Exception {

		Framework framework = startFramework();
		try {
			List<File> chromatograms = new ArrayList<>();
			for(int i = 0; i < args.length; i++) {
				File file = new File(args[i]).getAbsoluteFile();
				if(file.getName().endsWith(ExcelComponentConverter.FILE_EXTENSION)) {
					File exportFile = new File(args[++i]).getAbsoluteFile();
					ConverterSettings converterSettings = new ConverterSettings();
					converterSettings.setSourceFile(file);
					converterSettings.setExportFile(exportFile);
					converterSettings.setInterpolateRetentionIndices(true);
					new ExcelComponentConverter().extractComponentMatrix(converterSettings, new NullProgressMonitor());
					PreferenceSupplier.setFilterPathExport(exportFile.getParent());
				} else {
					chromatograms.add(file);
				}
				PreferenceSupplier.setFilterPathSource(file.getParent());
			}
			if(!chromatograms.isEmpty()) {
				ComponentMatrices componentMatrices = new ComponentMatrices();
				componentMatrices.add(new ComponentMatricesCompiler().run("Example", chromatograms, false));
				System.out.println(ComponentMatrices.extractSettings(componentMatrices, true));
			}
			System.out.println("Source path: " + PreferenceSupplier.getFilterPathSource());
			System.out.println("Export path: " + PreferenceSupplier.getFilterPathExport());
		} finally {
			framework.stop();
			framework.waitForStop(10000);
		}
	}

	/**
	 * Starts Equinox and this bundle from its built classes. Boot delegation and the framework as
	 * parent let the caller and the bundle share one copy of each class.
	 */
	public static Framework startFramework() throws Exception {

		Map<String, String> configuration = new HashMap<>();
		configuration.put(Constants.FRAMEWORK_STORAGE, new File("target/equinox").getAbsolutePath());
		configuration.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		configuration.put(Constants.FRAMEWORK_BOOTDELEGATION, "*");
		configuration.put(Constants.FRAMEWORK_BUNDLE_PARENT, Constants.FRAMEWORK_BUNDLE_PARENT_FRAMEWORK);
		Framework framework = new EquinoxFactory().newFramework(configuration);
		framework.start();
		String location = new File(Activator.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath();
		framework.getBundleContext().installBundle("reference:file:" + location).start();
		return framework;
	}
}
