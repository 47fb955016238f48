/*
 * Stand-in for the framework's OMM_FLD marshaller (the framework is not served by any registry).
 * It reads and writes fixed-length messages from the OMM classes' own annotations: the fields in
 * @XmlType propOrder, each as @BxmOmm_Field describes it.
 */
package bxm.omm.marshaller;

import bxm.omm.annotation.BxmOmm_Field;
import bxm.omm.root.IOmmObject;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlType;

public class OmmFldMarshaller implements IBxmMarshaller {

	@Override
	public <T> T unmarshal(Class<T> cls, InputStream in, String encoding) throws Exception {
		return cls.cast(readObject(cls, in, Charset.forName(encoding)));
	}

	@Override
	public <T> T unmarshal(Class<T> cls, InputStream in) throws Exception {
		return unmarshal(cls, in, StandardCharsets.UTF_8.name());
	}

	@Override
	public void marshal(Object object, OutputStream out) throws Exception {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		writeObject((IOmmObject) object, buffer, StandardCharsets.UTF_8);
		out.write(buffer.toByteArray());
	}

	/** The annotated fields in propOrder. */
	private static List<Field> fields(Class<?> cls) throws NoSuchFieldException {
		List<Field> fields = new ArrayList<Field>();
		for (String name : cls.getAnnotation(XmlType.class).propOrder()) {
			Field field = cls.getDeclaredField(name);
			if (field.isAnnotationPresent(BxmOmm_Field.class)) fields.add(field);
		}
		return fields;
	}

	private static Class<?> elementType(Field field) {
		return (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
	}

	/** The element count of a list: the value of the field its arrayReference names. */
	private static int count(IOmmObject object, BxmOmm_Field omm) {
		Number count = (Number) object.get(omm.arrayReference());
		return count == null ? 0 : count.intValue();
	}

	private static void writeObject(IOmmObject object, OutputStream out, Charset charset) throws Exception {
		for (Field field : fields(object.getClass())) {
			BxmOmm_Field omm = field.getAnnotation(BxmOmm_Field.class);
			Object value = object.get(field.getName());
			if (List.class.isAssignableFrom(field.getType())) {
				List<?> list = value == null ? Collections.emptyList() : (List<?>) value;
				for (int i = 0, count = count(object, omm); i < count; i++) {
					writeValue(elementType(field), i < list.size() ? list.get(i) : null, omm, out, charset);
				}
			} else {
				writeValue(field.getType(), value, omm, out, charset);
			}
		}
	}

	private static void writeValue(Class<?> type, Object value, BxmOmm_Field omm, OutputStream out, Charset charset) throws Exception {
		if (IOmmObject.class.isAssignableFrom(type)) {
			writeObject(value == null ? (IOmmObject) type.getDeclaredConstructor().newInstance() : (IOmmObject) value, out, charset);
		} else if (type == Byte.class) {
			out.write(value == null ? 0 : (Byte) value);
		} else {
			String text = value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
			out.write(pad(text, type, omm, charset));
		}
	}

	/** The text in exactly length bytes: cut when longer, else padded on the side align gives. */
	private static byte[] pad(String text, Class<?> type, BxmOmm_Field omm, Charset charset) {
		byte[] bytes = text.getBytes(charset);
		while (bytes.length > omm.length()) {
			text = text.substring(0, text.length() - 1);
			bytes = text.getBytes(charset);
		}
		byte[] padded = new byte[omm.length()];
		byte fill = String.valueOf(fillChar(type, omm)).getBytes(charset)[0];
		int start = "right".equals(omm.align()) ? padded.length - bytes.length : 0;
		Arrays.fill(padded, fill);
		System.arraycopy(bytes, 0, padded, start, bytes.length);
		return padded;
	}

	private static char fillChar(Class<?> type, BxmOmm_Field omm) {
		if (!omm.fill().isEmpty()) return omm.fill().charAt(0);
		return Number.class.isAssignableFrom(type) ? '0' : ' ';
	}

	private static Object readObject(Class<?> cls, InputStream in, Charset charset) throws Exception {
		IOmmObject object = (IOmmObject) cls.getDeclaredConstructor().newInstance();
		for (Field field : fields(cls)) {
			BxmOmm_Field omm = field.getAnnotation(BxmOmm_Field.class);
			if (List.class.isAssignableFrom(field.getType())) {
				List<Object> list = new ArrayList<Object>();
				for (int i = 0, count = count(object, omm); i < count; i++) {
					list.add(readValue(elementType(field), omm, in, charset));
				}
				object.set(field.getName(), list);
			} else {
				object.set(field.getName(), readValue(field.getType(), omm, in, charset));
			}
		}
		return object;
	}

	private static Object readValue(Class<?> type, BxmOmm_Field omm, InputStream in, Charset charset) throws Exception {
		if (IOmmObject.class.isAssignableFrom(type)) {
			return readObject(type, in, charset);
		}
		if (type == Byte.class) {
			return (byte) readByte(in);
		}
		byte[] bytes = new byte[omm.length()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) readByte(in);
		}
		String text = strip(new String(bytes, charset), fillChar(type, omm), "right".equals(omm.align()));
		if (type == Integer.class) return text.isEmpty() ? 0 : Integer.valueOf(text.trim());
		if (type == Long.class) return text.isEmpty() ? 0L : Long.valueOf(text.trim());
		if (type == BigDecimal.class) return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
		if (type == Boolean.class) return Boolean.valueOf(text);
		return text;
	}

	private static int readByte(InputStream in) throws IOException {
		int b = in.read();
		if (b < 0) throw new EOFException("The message ended before its fixed length.");
		return b;
	}

	/** Removes the padding: leading fill characters when right-aligned, trailing ones otherwise. */
	private static String strip(String text, char fill, boolean rightAligned) {
		int start = 0;
		int end = text.length();
		if (rightAligned) {
			while (start < end && text.charAt(start) == fill) start++;
		} else {
			while (end > start && text.charAt(end - 1) == fill) end--;
		}
		return text.substring(start, end);
	}
}
