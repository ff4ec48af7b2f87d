/**
 * Base with id, state, count and timer fields and empty lifecycle hooks; canLeave and canEnter
 * always return true.
 */
public abstract class ComponentBase
{
  public int id;
  public int state;
  public int count;
  public int timer;
  
  public void onPause() {}
  
  public void onResume() {}
  
  public void onStart() {}
  
  public void onEnd() {}
  
  public boolean canLeave()
  {
    return true;
  }
  
  public boolean canEnter()
  {
    return true;
  }
}
