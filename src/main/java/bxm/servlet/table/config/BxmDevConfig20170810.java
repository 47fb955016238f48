/*
 * Public class in the config package that declares no members.
 */
package bxm.servlet.table.config;

public class BxmDevConfig20170810 { }
