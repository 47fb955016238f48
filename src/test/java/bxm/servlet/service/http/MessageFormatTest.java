package bxm.servlet.service.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import bxm.omm.marshaller.IBxmMarshaller;
import bxm.omm.marshaller.factory.BxmMarshallerFactory;
import bxm.servlet.service.http.deploy.io.AnalyzeFileListOMM;
import bxm.servlet.service.http.deploy.io.AnalyzeFileOMM;
import bxm.servlet.service.http.deploy.io.DeployData;
import bxm.servlet.service.http.deploy.io.DeployIn;
import bxm.servlet.service.http.deploy.io.DeployOut;
import bxm.servlet.service.http.domain.io.DomainDetail;
import bxm.servlet.service.http.domain.io.DomainOut;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** The project's messages on the OMM_FLD wire, as the servlets read and write them. */
public class MessageFormatTest {

	private final IBxmMarshaller marshaller = BxmMarshallerFactory.newInstance().getMarshaller(BxmMarshallerFactory.Marshaller.OMM_FLD);

	private byte[] marshal(Object... objects) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Object object : objects) marshaller.marshal(object, out);
		return out.toByteArray();
	}

	@Test
	public void headerAndDeployBodyReadBackFromOneStream() throws Exception {
		HttpRequestHeader header = new HttpRequestHeader();
		header.setTypeCode("0000000002");
		header.setEtc2("en_US");
		DeployIn in = new DeployIn();
		in.setId("demo");
		in.setAppName("DemoApp");
		in.setAppTypeCode("ONLINE");
		DeployData classItem = new DeployData();
		classItem.setResourceName("Hello");
		classItem.setIsClasspathResource(true);
		classItem.setBinary(Arrays.asList((byte) 0xCA, (byte) 0xFE, (byte) 0x00, (byte) 0x7F));
		DeployData xmlItem = new DeployData();
		xmlItem.setResourceName("한글");
		in.getDeployData().addAll(Arrays.asList(classItem, xmlItem));

		ByteArrayInputStream stream = new ByteArrayInputStream(marshal(header, in));
		HttpRequestHeader readHeader = marshaller.unmarshal(HttpRequestHeader.class, stream, "UTF-8");
		DeployIn readIn = marshaller.unmarshal(DeployIn.class, stream, "UTF-8");

		assertEquals("0000000002", readHeader.getTypeCode());
		assertEquals("en_US", readHeader.getEtc2());
		assertEquals("", readHeader.getEtc1());
		assertEquals("DemoApp", readIn.getAppName());
		assertEquals(Integer.valueOf(2), readIn.getCount());
		assertEquals(classItem.getBinary(), readIn.getDeployData().get(0).getBinary());
		assertEquals(Boolean.TRUE, readIn.getDeployData().get(0).isIsClasspathResource());
		assertEquals("한글", readIn.getDeployData().get(1).getResourceName());
		assertEquals(0, readIn.getDeployData().get(1).getBinary().size());
		assertEquals(-1, stream.read());
	}

	@Test
	public void predictableMessagesAreAsLongAsPredicted() throws Exception {
		DomainOut domains = new DomainOut();
		domains.setDomainCnt(3);
		domains.getDomainList().add(new DomainDetail());
		AnalyzeFileListOMM files = new AnalyzeFileListOMM();
		files.getFileList().addAll(Arrays.asList(new AnalyzeFileOMM(), new AnalyzeFileOMM()));

		assertEquals(domains.predictMessageLength(), marshal(domains).length);
		assertEquals(files.predictMessageLength(), marshal(files).length);
	}

	@Test
	public void paddingCuttingAndBlankFields() throws Exception {
		DeployOut out = new DeployOut();
		out.setAffectedCount(42);
		out.getFailedList().add("x");
		HttpResponseHeader header = new HttpResponseHeader();
		header.setResponseCode("0010099");

		byte[] bytes = marshal(out, header);
		assertArrayEquals("000000042000000001x ".getBytes(StandardCharsets.US_ASCII), Arrays.copyOf(bytes, 20));
		assertEquals(9 + 9 + 300 + 10 + 5 + 1000, bytes.length);

		ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
		DeployOut readOut = marshaller.unmarshal(DeployOut.class, stream);
		HttpResponseHeader readHeader = marshaller.unmarshal(HttpResponseHeader.class, stream);
		assertEquals(Integer.valueOf(42), readOut.getAffectedCount());
		assertEquals(Arrays.asList("x"), readOut.getFailedList());
		assertEquals("00100", readHeader.getResponseCode());
		assertEquals("", readHeader.getRequestTypeCode());
	}
}
