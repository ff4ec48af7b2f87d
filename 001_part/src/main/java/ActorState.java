/**
 * Default state hooks for an Animatable owner: every hook is empty except onTimer, which resets
 * the owner when one is set, and canStart, canStop and canPause all return true.
 */
public class ActorState
{
  public Animatable owner;
  public int width;
  public int height;
  public int depth;
  
  public ActorState(Animatable owner)
  {
    this.owner = owner;
  }
  
  public void onUpdate() {}
  
  public void onTimer()
  {
    if (this.owner != null) {
      this.owner.reset();
    }
  }
  
  public void onExit() {}
  
  public void onReset() {}
  
  public boolean canStart()
  {
    return true;
  }
  
  public void onStateReset() {}
  
  public boolean canStop()
  {
    return true;
  }
  
  public boolean canPause()
  {
    return true;
  }
}
