/*
 * Table names: "metas" for meta rows, "entries" for entry rows.
 */
package unnamed;

public class TableNames{
  public static String 
  metaTable = "metas",
  entryTable = "entries";
}
