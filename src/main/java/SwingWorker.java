/**
 * Runs construct on a thread of its own, so that slow work stays off the event thread.
 */
public abstract class SwingWorker
{
   /** The work to do; runs on the thread that start begins. */
   public abstract Object construct();

   public void start()
   {
      new Thread(this::construct).start();
   }
}
