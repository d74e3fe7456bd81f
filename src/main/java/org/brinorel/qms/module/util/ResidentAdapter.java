/*
 * Resolves resident field values for the expression engine from the current Patient module's
 * model. The named question's first selected answer is wrapped as Date data when the question
 * displays as a date, and as String data otherwise.
 */
package org.brinorel.qms.module.util;

import java.util.List;

import org.brinorel.qms.datamodel.Display;
import org.brinorel.qms.datamodel.Model;
import org.brinorel.qms.expression.engine.adapter.AdapterUtil;
import org.brinorel.qms.expression.engine.adapter.IResident;
import org.brinorel.qms.expression.engine.data.Data;
import org.brinorel.qms.expression.engine.data.DataTypes;
import org.brinorel.qms.expression.engine.data.SingleData;
import org.brinorel.qms.module.ModuleManager;
import org.brinorel.qms.module.ModuleManagerFactory;
import org.brinorel.qms.module.request.IModuleRequest;
import org.brinorel.qms.module.request.ModuleRequest;

public class ResidentAdapter implements IResident{
	public Data getFieldValue(String field){
		DataTypes.Type type = null;
		IModuleRequest mr = new ModuleRequest();
		// Only the module id is set before the request is passed to the factory to find the
		// current manager.
		mr.setModuleId("Patient");
		ModuleManager mm = ModuleManagerFactory.getInstance().getCurrentModuleManagerFor(mr);
		Model m = mm.getModel();
		List<String> answers = ModuleUtil.getModuleField(m, field);
		Display d = ModuleUtil.getFieldType(m, field);
		// A missing field, or one with no selected answer, gives data holding null.
		Object obj = (answers == null || answers.isEmpty()) ? null : answers.get(0);
		// Calling equals on Display.DATE lets a null display type from an unknown field fall to
		// String instead of throwing.
		if (Display.DATE.equals(d)){
			type = DataTypes.Type.Date;
		}else{
			type = DataTypes.Type.String;
		}
		return  new SingleData(AdapterUtil.convertToReqdFormat(obj), type);		
	}
}
