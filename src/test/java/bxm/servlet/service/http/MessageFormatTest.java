/*
 * Marshals a DomainOut and an AnalyzeFileListOMM, then checks each byte count against the object's
 * own predictMessageLength. The DomainOut has a count of 3 but only one detail in its list, and
 * the AnalyzeFileListOMM has two files.
 */
package bxm.servlet.service.http;

import static org.junit.Assert.assertEquals;

import bxm.omm.marshaller.IBxmMarshaller;
import bxm.omm.marshaller.factory.BxmMarshallerFactory;
import bxm.servlet.service.http.deploy.io.AnalyzeFileListOMM;
import bxm.servlet.service.http.deploy.io.AnalyzeFileOMM;
import bxm.servlet.service.http.domain.io.DomainDetail;
import bxm.servlet.service.http.domain.io.DomainOut;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;

/** The project's messages on the OMM_FLD wire, as the servlets read and write them. */
public class MessageFormatTest {

	/**
	 * The OMM_FLD marshaller is taken from the framework's factory, not built directly.
	 */
	private final IBxmMarshaller marshaller = BxmMarshallerFactory.newInstance().getMarshaller(BxmMarshallerFactory.Marshaller.OMM_FLD);

	private byte[] marshal(Object... objects) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Several objects are written one after another into one buffer.
		for (Object object : objects) marshaller.marshal(object, out);
		return out.toByteArray();
	}

	@Test
	public void predictableMessagesAreAsLongAsPredicted() throws Exception {
		DomainOut domains = new DomainOut();
		// domainCnt is 3 while the list holds one detail, so the predicted length must agree with
		// whatever the marshaller writes when the count and the list size differ.
		domains.setDomainCnt(3);
		domains.getDomainList().add(new DomainDetail());
		AnalyzeFileListOMM files = new AnalyzeFileListOMM();
		files.getFileList().addAll(Arrays.asList(new AnalyzeFileOMM(), new AnalyzeFileOMM()));

		assertEquals(domains.predictMessageLength(), marshal(domains).length);
		assertEquals(files.predictMessageLength(), marshal(files).length);
	}
}
