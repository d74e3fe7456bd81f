/*
 * Prepares the data model once, when the class initializes, and then creates resources for model
 * files. datamodel.ecore is read from the classpath, and its top package and first subpackage each
 * get a QMSFactoryImpl. Their enums are bound to the Java enums, and both packages are put in the
 * global package registry by nsURI. XML resources created later find them there and get typed
 * objects.
 */
package org.brinorel.qms.datamodel.util;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.brinorel.qms.datamodel.Decision;
import org.brinorel.qms.datamodel.Display;
import org.brinorel.qms.datamodel.impl.QMSFactoryImpl;

/**
 * Reads model files: a datamodel:DocumentRoot holding one model. The packages of datamodel.ecore
 * are registered by their nsURI when this class is first used.
 */
public class DatamodelResourceFactoryImpl extends ResourceFactoryImpl {

	static {
		ResourceSet set = new ResourceSetImpl();
		// The ecore extension is mapped only in this private resource set, which is used just to
		// read the schema.
		set.getResourceFactoryRegistry().getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
		Resource ecore = set.getResource(URI.createURI(
				DatamodelResourceFactoryImpl.class.getResource("/datamodel.ecore").toString()), true);
		// The first root object is taken as the top package; only it and its first subpackage are
		// registered.
		EPackage datamodel = (EPackage) ecore.getContents().get(0);
		register(datamodel);
		register(datamodel.getESubpackages().get(0));
	}

	private static void register(EPackage ePackage) {
		ePackage.setEFactoryInstance(new QMSFactoryImpl());
		// the enums of the model are the Java enums, by their values
		for (EClassifier classifier : ePackage.getEClassifiers()) {
			if (classifier instanceof EEnum) {
				// An enum not named Decision is bound to Display.
				Enumerator[] values = "Decision".equals(classifier.getName()) ? Decision.values() : Display.values();
				// The instance class is the component type of the values array, e.g. Decision for
				// Decision.values().
				classifier.setInstanceClass(values.getClass().getComponentType());
				for (EEnumLiteral literal : ((EEnum) classifier).getELiterals()) {
					// Each literal gets the constant at the index of its integer value, so literal
					// values must run within the enum's constants; value 1 of Decision gives
					// FALSE.
					literal.setInstance(values[literal.getValue()]);
				}
			}
		}
		EPackage.Registry.INSTANCE.put(ePackage.getNsURI(), ePackage);
	}

	public Resource createResource(URI uri) {
		// Each URI gets a plain XMLResourceImpl; typed objects come from the factories of the
		// registered packages.
		return new XMLResourceImpl(uri);
	}
}
