/*
 * Stand-in for the framework's marshaller factory (the framework is not served by any registry).
 * OMM_FLD, the one kind this project asks for, is the fixed-length marshaller of this folder.
 */
package bxm.omm.marshaller.factory;

import bxm.omm.marshaller.IBxmMarshaller;
import bxm.omm.marshaller.OmmFldMarshaller;

public class BxmMarshallerFactory {

	public enum Marshaller { OMM_FLD }

	public static BxmMarshallerFactory newInstance() {
		return new BxmMarshallerFactory();
	}

	public IBxmMarshaller getMarshaller(Marshaller marshaller) {
		return new OmmFldMarshaller();
	}
}
