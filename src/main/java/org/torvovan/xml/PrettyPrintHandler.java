package org.torvovan.xml;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.stream.XMLStreamWriter;

/**
 * Passes every call to the writer; each start tag goes on a new line indented by its depth, and
 * the end tag of an element with child elements goes on its own line. Text-only elements stay on
 * one line.
 */
public class PrettyPrintHandler implements InvocationHandler {

	private static final String INDENT = "\t";

	private final XMLStreamWriter target;
	/** one entry per open element: whether it has child elements */
	private final Deque<Boolean> hasChildren = new ArrayDeque<Boolean>();

	public PrettyPrintHandler(XMLStreamWriter target) {
		this.target = target;
	}

	/**
	 * For example, <a><b>x</b></a> is written as "\n<a>\n\t<b>x</b>\n</a>".
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		if ("writeStartElement".equals(name)) {
			// A new child marks the enclosing element as having children, so that element's end
			// tag later goes on its own line.
			if (!hasChildren.isEmpty()) {
				hasChildren.pop();
				hasChildren.push(Boolean.TRUE);
			}
			// Depth is the number of open elements before this one is pushed; the root gets "\n"
			// with no tab.
			newLine(hasChildren.size());
			hasChildren.push(Boolean.FALSE);
		} else if ("writeEndElement".equals(name) && hasChildren.pop()) {
			// The flag was popped by the test above before size is taken, so the end tag lines up
			// with its own start tag. An end tag with nothing open throws NoSuchElementException.
			newLine(hasChildren.size());
		}
		try {
			// newLine writes to target directly rather than through the proxy, so its characters
			// are not tracked here.
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// Unwrapped so callers see the writer's own exception rather than the reflection
			// wrapper.
			throw e.getCause();
		}
	}

	private void newLine(int depth) throws Exception {
		StringBuilder sb = new StringBuilder("\n");
		for (int i = 0; i < depth; i++) {
			sb.append(INDENT);
		}
		target.writeCharacters(sb.toString());
	}
}
