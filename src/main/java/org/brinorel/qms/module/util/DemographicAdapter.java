/*
 * Looks up field values for the expression engine from the current Assessment module. It asks the
 * module manager factory for the current manager matching a request whose module id is
 * "Assessment", reads that manager's model, and wraps the named question's first selected answer
 * as Date data when the question displays as a date, otherwise as String data.
 */
package org.brinorel.qms.module.util;

import java.util.List;

import org.brinorel.qms.datamodel.Display;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.expression.engine.adapter.AdapterUtil;
import org.brinorel.qms.expression.engine.adapter.IDemographic;
import org.brinorel.qms.expression.engine.data.Data;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.data.SingleData;
import org.brinorel.qms.module.ModuleManager;
import org.brinorel.qms.module.ModuleManagerFactory;
import org.brinorel.qms.module.request.IModuleRequest;
import org.brinorel.qms.module.request.ModuleRequest;

public class DemographicAdapter implements IDemographic{
	public Data getFieldValue(String field){
		DataTypes.Type type = null;
		// Only the module id is set before the request is handed to the factory.
		IModuleRequest mr = new ModuleRequest();
		mr.setModuleId("Assessment");
		ModuleManager mm = ModuleManagerFactory.getInstance().getCurrentModuleManagerFor(mr);
		Model m = mm.getModel();
		List<String> answers = ModuleUtil.getModuleField(m, field);
		Display d = ModuleUtil.getFieldType(m, field);
		// Only the first selected answer is used. No answers, or a field name not in the model,
		// give data holding null.
		Object obj = (answers == null || answers.isEmpty()) ? null : answers.get(0);
		// A field name not in the model gives a null display type, which falls to String here
		// instead of failing.
		if (Display.DATE.equals(d)){
			type = DataTypes.Type.Date;
		}else{
			type = DataTypes.Type.String;
		}
		return  new SingleData(AdapterUtil.convertToReqdFormat(obj), type);
	}
}
