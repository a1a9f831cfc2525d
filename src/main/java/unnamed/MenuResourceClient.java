package unnamed;

import Loaders.ProjectStartup;

/**
 * Starts the project and loads its settings when notified.
 */
class MenuResourceClient implements PlaybackNotifier
{
    final StandardMenuXlet menu;

    MenuResourceClient(StandardMenuXlet menu)
    {
        this.menu = menu;
    }

    @Override
    public void notifyListener()
    {
        // The project is started before its settings are loaded from the shared ProjectModel.
        ProjectStartup.start();
        ProjectModel tsm = ProjectModel.getInstance();
        tsm.LoadProjectSettings();
    }
}
