// Stand-in for the host class star.coremodule.RootProcessObject.
package star.coremodule;

public class RootProcessObject
{
}
