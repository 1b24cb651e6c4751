// Stand-in for the page-design tool's rendering context (com.ibm.ebaf.wac.Context), which cannot
// be had here. The web controls receive it in writeContent and call nothing on it.
package com.ibm.ebaf.wac;

/**
 * The context the host tool hands to WAC.writeContent.
 */
public class Context
{
}
