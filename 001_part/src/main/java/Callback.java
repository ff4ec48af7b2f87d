/**
 * Keeps a list of entities in an array that is rebuilt on every change and is null whenever the
 * list is empty, never zero length, which isEmpty relies on. Adding an entity, singly or through
 * addAll, points that entity's owner at this list. update calls update on each entity, and
 * those calls may shrink the list in the middle of the loop.
 */
public final class Callback
{
  public Entity[] items = null;
  
  public final void add(Entity entity)
  {
    // Null is ignored; there is no duplicate check, so the same entity can be added twice.
    if (entity == null) {
      return;
    }
    Entity[] grown;
    if (this.items == null)
    {
      this.items = new Entity[1];
      this.items[0] = entity;
    }
    else
    {
      grown = new Entity[this.items.length + 1];
      System.arraycopy(this.items, 0, grown, 0, this.items.length);
      grown[this.items.length] = entity;
      this.items = grown;
    }
    entity.setOwner(this);
  }
  
  public final void addAll(Callback other)
  {
    if ((other == null) || (other.isEmpty())) {
      return;
    }
    Entity[] merged;
    if (this.items == null)
    {
      this.items = new Entity[other.items.length];
      System.arraycopy(other.items, 0, this.items, 0, other.items.length);
    }
    else
    {
      merged = new Entity[this.items.length + other.items.length];
      System.arraycopy(this.items, 0, merged, 0, this.items.length);
      System.arraycopy(other.items, 0, merged, this.items.length, other.items.length);
      this.items = merged;
    }
    // Only other's entities are repointed; other keeps its own array, so both lists hold them
    // until other is cleared.
    for (int i = 0; i < other.items.length; i++) {
      other.items[i].setOwner(this);
    }
  }
  
  public final void removeAll(Callback other)
  {
    if ((other == null) || (other.isEmpty()) || (this.items == null)) {
      return;
    }
    for (int i = 0; i < other.items.length; i++) {
      remove(other.items[i]);
    }
  }
  
  public final void remove(Entity entity)
  {
    if (this.items == null) {
      return;
    }
    for (int i = 0; i < this.items.length; i++) {
      if (this.items[i] == entity)
      {
        // Removing the only entity leaves items null and, unlike the branch below, does not call
        // setHealth(0).
        if (this.items.length == 1)
        {
          this.items = null;
          return;
        }
        // For a GameObject, setHealth writes hp, so this sets it to 0.
        entity.setHealth(0);
        Entity[] remaining = new Entity[this.items.length - 1];
        System.arraycopy(this.items, 0, remaining, 0, i);
        System.arraycopy(this.items, i + 1, remaining, i, this.items.length - i - 1);
        this.items = remaining;
        return;
      }
    }
  }
  
  public final void clear()
  {
    if (this.items != null) {
      for (int i = 0; i < this.items.length; i++) {
        this.items[i] = null;
      }
    }
    this.items = null;
  }
  
  public final boolean isEmpty()
  {
    if (this.items == null) {
      return true;
    }
    return false;
  }
  
  public final void update(int delta)
  {
    // The bound re-reads items on each pass because update may call remove, which replaces the
    // array or sets it null. An entity that removed itself moves the next one down to i, so i
    // stays.
    for (int i = 0; (this.items != null) && (i < this.items.length); i++) {
      Entity entity = this.items[i];
      entity.update(delta);
      if ((this.items != null) && (i < this.items.length) && (this.items[i] != entity)) {
        i--;
      }
    }
  }
}
