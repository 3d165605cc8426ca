// Stand-in for the host interface star.base.neo.NeoJournableArgument.
package star.base.neo;

public interface NeoJournableArgument
{
  /** The argument as it stands in a journal line. */
  String getAsStringArg();
}
