/*
 * Prints each ConfigNamespaces namespace, one per line, in the order getEnumByPriorityAsc returns
 * them.
 */
package bxm.servlet.table.config;

class A implements ServletConfigConstants {

	public static void main(String[] args) {

		ConfigNamespaces[] ns = ConfigNamespaces.getEnumByPriorityAsc();
		for (ConfigNamespaces n : ns) {
			System.out.println(n.getNamespace());
		}
		
	}

}
