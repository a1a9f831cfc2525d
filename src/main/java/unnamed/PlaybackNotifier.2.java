package unnamed;

import Loaders.ProjectStartup;

/**
 * Starts the project and loads its settings when notified.
 */
class PlaybackNotifier implements Notifiable
{
    final StandardMenuXlet menu;

    PlaybackNotifier(StandardMenuXlet menu)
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
