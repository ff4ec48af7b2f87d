/**
 * A group that turns nodes to face their targets: each time it is drawn it solves its links and
 * recomputes the world transforms of the nodes they turned.
 */
public class Collision extends Sound {
    public LinkSolver[] links = new LinkSolver[0];

    public final void add(LinkSolver link) {
        LinkSolver[] grown = new LinkSolver[links.length + 1];
        System.arraycopy(links, 0, grown, 0, links.length);
        grown[links.length] = link;
        links = grown;
    }

    public void update(Scene scene, SceneLayers layers) {
        for (int i = 0; i < links.length; i++) {
            links[i].solve();
            links[i].last.refresh(false);
        }
        super.update(scene, layers);
    }
}
