// Stand-in for the host class star.quickobjects.QuickEnvironmentSettings.
package star.quickobjects;

public class QuickEnvironmentSettings
{
}
