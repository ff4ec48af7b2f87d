/**
 * Builds and animates one course object's 3D model. The constructor chooses meshes from
 * ModelLoader by kind, copies them, and places most of the copies at the given position and angle.
 * draw() then picks and transforms parts each frame, using CourseData values read at this object's
 * index. Kinds 0x2e-0x3c load through the first switch and the other handled kinds through the
 * second; any other kind leaves mainPart null, so draw does nothing. Kinds 9, 0x0f and 0x12 push,
 * translate, rotate or scale some parts on every draw, and kinds 0x0f, 0x10, 0x16 and 0x2e-0x31
 * choose between alternative parts from CourseData.tick or data bytes.
 */
public final class EntityModel {

    // ==========================================
    // Initialization & Data
    // ==========================================
    // Fields
    private int kind;          // model/entity type ID
    private int index;          // index into the CourseData tables
    public float posX;          // world X position
    public float posY;          // world Y position
    public float posZ;          // world Z height
    private float angle;        // base rotation angle
    private ModelPart mainPart;      // main 3D sub-model
    private ModelPart secondPart;      // second sub-model
    private ModelPart thirdPart;      // third sub-model
    private ModelPart fourthPart;      // fourth sub-model
    private ModelPart fifthPart;      // fifth sub-model
    private ModelPart sixthPart;      // sixth sub-model
    private ModelPart[][] legParts; // this object's 3x5 table of leg parts
    /**
     * Only kind 0x0f uses this. While the shake window is active, each draw flips it between 0 and
     * 1, and that choice picks the -15 or +15 offset.
     */
    private int toggle;
    /**
     * Set when a first-switch mesh loads, for kind 0x2B when its mesh loads, and for 0x2C and 0x2D
     * unconditionally. The other second-switch kinds leave it false even though they set mainPart.
     */
    public boolean loaded;

    
    /**
     * index indexes the CourseData tables; kind picks the meshes; toggle seeds
     * the kind 0x0f shake.
     */
    public EntityModel(int index, int kind, float x, float y, float z, float rot, int toggle) {
        // Load the meshes for this kind; all dispatched via switches across
        // mesh files 101-319.
     
        this.toggle=toggle;
        this.kind = kind;
        this.index = index;
        loaded = false;
        // Assign X/Y/Z position and rotation angle
        posX = x;
        posY = y;
        posZ = z;
        angle = rot;
        ModelPart mesh = null;               // primary mesh
        ModelPart mesh2 = null;              // secondary mesh (307/309)

        // Only kinds 0x2e-0x3c match here; for every other kind, mesh and mesh2 stay null and the
        // second switch does the loading.
        switch (kind) {
            case 0x2e:
            case 0x2f:
                mesh = ModelLoader.load(306, -0x7fffffdf,true);
                mesh2 = ModelLoader.load(307, -0x7fffffdf,true);
                break;

            case 0x30:
            case 0x31:
                mesh = ModelLoader.load(308, -0x7fffffdf,true);
                mesh2 = ModelLoader.load(309, -0x7fffffdf,true);
                break;
            case 0x32:
                mesh = ModelLoader.load(301, -0x7fffffdf,true);
                break;
            case 0x33:
                mesh = ModelLoader.load(302, -0x7fffffdf,true);
                break;
            case 0x34:
                mesh = ModelLoader.load(303, -0x7fffffdf,true);
                break;
            case 0x35:
                mesh = ModelLoader.load(304, -0x7fffffdf,true);
                break;
            case 0x36:
                mesh = ModelLoader.load(305, -0x7fffffdf,true);
                break;
            case 0x37:
                mesh = ModelLoader.load(312, -0x7fffffdf,true);
                break;
            case 0x38:
                mesh = ModelLoader.load(313, -0x7fffffdf,true);
                break;
            case 0x39:
                mesh = ModelLoader.load(310, -0x7fffffdf,true);
                break;
            case 0x3a:
                mesh = ModelLoader.load(311, -0x7fffffdf,true);
                break;
            case 0x3b:
                mesh = ModelLoader.load(315, -0x7fffffdf,true);
                break;
            case 0x3c:
                mesh = ModelLoader.load(316, -0x7fffffdf,true);
                break;

        }

        // Translate and rotate act on the copy, never on the object ModelLoader returned. The
        // rotation is by angle about the Z axis.
        if (mesh != null) {
            mainPart = mesh.copy();
            loaded = true;
            mainPart.translate(posX, posY, posZ);
            mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);
           
        }
        if (mesh2 != null) {
            secondPart = mesh2.copy();
            loaded = true;
            secondPart.translate(posX, posY, posZ);
            secondPart.rotate(angle, 0.0f, 0.0f, 1.0f);
           
        }
        // Handles the remaining kinds. Parts that draw() repositions each frame are only loaded
        // here, not transformed.
        switch (kind) {
            case 0x01:
                     mainPart = ModelLoader.load(117, -0x7fffffdf, true).copy();
                    mainPart.translate(posX, posY, posZ);
                    mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                break;
            case 0x0002:
            case 0x0003:
                    mainPart = ModelLoader.load(118, -0x7fffffdf, true).copy();
                    // The pushed transform is the tilt applied after it by cellAt.
                    mainPart.push();
                    mainPart.translate(posX, posY, posZ);
                   // The cell from the position picks a fixed 0.074 tilt: cell 2 gives -0.074
                   // about Y, 3 gives +0.074 about X, 4 gives -0.074 about X, and 5 gives +0.074
                   // about Y. Any other cell leaves the part untilted. Kinds 2 and 3 never get the
                   // angle rotation.
                   int cell = GridMath.cellAt(posX,posY);
                    if (cell == 2) {
                        mainPart.rotate(-0.074f, 0.0f, 1.0f, 0.0f);
                    } else if (cell == 3) {
                        mainPart.rotate(0.074f, 1.0f, 0.0f, 0.0f);
                    } else if (cell == 4) {
                        mainPart.rotate(-0.074f, 1.0f, 0.0f, 0.0f);
                    } else if (cell == 5) {
                        mainPart.rotate(0.074f, 0.0f, 1.0f, 0.0f);
                    }
                break;

            case 0x0009:
                    mainPart = ModelLoader.load(109, -0x7fffffdf, true).copy();
                    mainPart.translate(posX, posY, posZ);
                    mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);

                    // secondPart and thirdPart are left untransformed because draw() translates,
                    // rotates or scales them after a push every frame.
                    secondPart = ModelLoader.load(110, -0x7fffffdf, true).copy();
                    thirdPart = ModelLoader.load(112, -0x7fffffdf, true).copy();
                break;
            case 0x000f:
                // This changes the field itself, so every later translate here and in draw() uses
                // the shifted value. For example, x=500 becomes 380.
                posX -= 120f;
                    mainPart = ModelLoader.load(101, -0x7fffffdf, true).copy();
                    mainPart.translate(posX, posY, posZ);
                    mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                    // secondPart and thirdPart are positioned per frame in draw(). fourthPart is
                    // only translated, because draw() adds its vertical shake on top.
                    secondPart = ModelLoader.load(103, -0x7fffffdf, true).copy();
                    thirdPart = ModelLoader.load(102, -0x7fffffdf, true).copy();
                    fourthPart = ModelLoader.load(104, -0x7fffffdf, true).copy();
                    fourthPart.translate(posX, posY, posZ);
                    fifthPart = ModelLoader.load(105, -0x7fffffdf, true).copy();
                    fifthPart.translate(posX, posY, posZ);
                    fifthPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                    sixthPart = ModelLoader.load(125, -0x7fffffdf, true).copy();
                    sixthPart.translate(posX, posY, posZ);
                    sixthPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                break;
            case 0x0010:

                mainPart = ModelLoader.load(106, -0x7fffffdf, true).copy();
                mainPart.translate(posX, posY, posZ);
                mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                secondPart = ModelLoader.load(107, -0x7fffffdf, true).copy();
                secondPart.translate(posX, posY, posZ);
                secondPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                thirdPart = ModelLoader.load(126, -0x7fffffdf, true).copy();
                thirdPart.translate(posX, posY, posZ);
                thirdPart.rotate(angle, 0.0f, 0.0f, 1.0f);

                // 3x5 leg table (meshes 120-124 per row)
                legParts = new ModelPart[3][5];

                // Each row takes five fresh copies, so the 15 parts never share transforms.
                for (int i = 0; i < 3; i++) {
                    legParts[i][0] = ModelLoader.load(120, -0x7fffffdf, true).copy();
                    legParts[i][1] = ModelLoader.load(121, -0x7fffffdf, true).copy();
                    legParts[i][2] = ModelLoader.load(122, -0x7fffffdf, true).copy();
                    legParts[i][3] = ModelLoader.load(123, -0x7fffffdf, true).copy();
                    legParts[i][4] = ModelLoader.load(124, -0x7fffffdf, true).copy();
                    for (int j = 0; j < 5; j++) {
                        legParts[i][j].push();
                        // each row is offset by 120 along X
                        legParts[i][j].translate(posX + (i * 120), posY, posZ);
                    }
                }
                break;
            case 0x0012:
                    // Both parts are loaded untransformed; draw() translates and spins them each
                    // frame while the kind still matches.
                    mainPart = ModelLoader.load(115, -0x7fffffdf, true).copy();
                    secondPart = ModelLoader.load(116, -0x7fffffdf, true).copy();
                break;
                
                case 0x0016:
                
                    ModelPart mainMesh = ModelLoader.load(114, -0x7fffffdf, true);
                    ModelPart mainMesh2 = ModelLoader.load(113, -0x7fffffdf, true);
                    mainPart = mainMesh.copy();
                    mainPart.translate(posX, posY, posZ);
                    mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                    secondPart =mainMesh2.copy();
                    secondPart.translate(posX, posY, posZ);
                    secondPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                break;
    
               case 0x002B:
                // mainMesh is the local declared under case 0x16. A switch block is one scope, so
                // it is visible here and is assigned before use.
                if ((mainMesh = ModelLoader.load(317, -0x7fffffdf,true)) != null) {
                        mainPart = mainMesh.copy();
                        loaded = true;
                        mainPart.translate(posX, posY, posZ);
                        mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                }
                break;
                
             case 0x002C:
                    // Unlike 0x2B, loaded is set before the load, so it stays true even if the
                    // mesh is null.
                    loaded = true;
                if ((mainMesh = ModelLoader.load(318, -0x7fffffdf,true)) != null) {
                        mainPart = mainMesh.copy();
                        mainPart.translate(posX, posY, posZ);
                        mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                }
                break;
                
            case 0x002D:
                    loaded = true;
                if ((mainMesh = ModelLoader.load(319, -0x7fffffdf,true)) != null) {
                        mainPart = mainMesh.copy();
                        mainPart.translate(posX, posY, posZ);
                        mainPart.rotate(angle, 0.0f, 0.0f, 1.0f);
                }
                break;
        }
    }

    // ==========================================
    // Drawing
    // ==========================================
    /**
     * Draws the model's parts, with kind-specific animation driven by
     * CourseData.tick and this entity's CourseData entries.
     * Does nothing when mainPart was never loaded.
     */
    public final void draw() {
        // Reused by several cases, as a temporary, an offset or a loop counter.
        int x;
        int y;

        // Any kind without a loaded main part skips drawing entirely.
        if (mainPart != null) {
            switch (this.kind) {
                case 9:

                    this.secondPart.push();
                    // The part sits 120 below posX and 549 above posZ. It is tilted -0.125 about
                    // Z, then turned about X by getRotation/1024.
                    this.secondPart.translate(this.posX - 120, this.posY, this.posZ + 549f);
                    this.secondPart.rotate(-0.125f, 0.0f, 0.0f, 1.0f);
                    this.secondPart.rotate(CourseData.getRotation(index) / 1024f, 1.0f, 0.0f, 0.0f);
                    // The offset raises the part by y/10.24 and shrinks its Z scale by
                    // (1024-y)/1024. For example, y=512 raises it 50 and halves it, and y=1024
                    // raises it 100 with zero height.
                    y = CourseData.getOffset(index);
                    this.thirdPart.push();
                    this.thirdPart.translate(this.posX, this.posY, this.posZ + (y / 10.24f));
                    this.thirdPart.scale(1.0f, 1.0f, (1024.0f - y) / 1024f);
                    mainPart.pop();
                    this.secondPart.pop();
                    this.thirdPart.pop();
                    return;
                    
                case 0x0f:
                    mainPart.pop();

                    y = CourseData.getOffset(index);
                    this.secondPart.push();
                    this.secondPart.translate(this.posX, this.posY, this.posZ + (y / 10.24f));
                    this.secondPart.scale(1.0f, 1.0f, (1024.0f - y) / 1024f);

                    // The height is scaled by 0.546875; h=64 lifts the part by 35.
                    int h = CourseData.getHeight(index);
                    this.thirdPart.push();
                    this.thirdPart.translate(this.posX, this.posY, this.posZ + (h * 0.546875f));

                    this.secondPart.pop();
                    this.thirdPart.pop();

                    // Shakes the fourth part while the phase is within 1024..2047
                    int objectPhase = (CourseData.tick - CourseData.getStarts()[index]);
                    // Since the data byte is multiplied by 10, fall > 460 needs a byte value of 47
                    // or more. The window bounds are strict, so phases 1025-2046 qualify.
                    int fall = CourseData.getData()[ index][5] * 10;
                    int vib;
                    if(objectPhase < 2047 && objectPhase > 1024 && fall > 460){
                         // Alternating the sign every draw makes fourthPart jump 30 units in Y
                         // between frames.
                         if (toggle == 0) {
                            vib = -15;
                            toggle = 1;
                        } else {
                            vib = 15;
                            toggle = 0;
                        }
                    
                    // Inside the window, bit 0x100 alternates sixth and fifth every 256 ticks. For
                    // example, phase 1100 (0x44C) gives fifth and 1300 (0x514) gives sixth.
                    if ((objectPhase& 0x100) == 0x100) {
                        this.sixthPart.pop();
                    } else {
                        this.fifthPart.pop();
                    }
                    }else{
                        // Outside the window there is no offset, fifthPart is always used, and
                        // toggle keeps its last value.
                        vib=0;
                        this.fifthPart.pop();
                    }
                    
                    this.fourthPart.push();
                    this.fourthPart.translate(this.posX, this.posY + vib, this.posZ);
                    this.fourthPart.pop();
                    return;

                case 0x10:

                    // The byte is sign-extended to int before masking. & 0x3f still yields 0..63,
                    // and & 0xc0 isolates the top two bits.
                    byte flags = CourseData.getData()[ index][5];

                    // Base-3 digits of the low 6 flag bits pick each row's part
                    int[] digits = new int[3];
                    // For example, flags=23 gives digits {2,1,2}, so the rows use parts 4, 3 and
                    // 4. A low-6-bit value of 63 gives {0,0,1}.
                    digits[0] = (flags & 0x3f) % 3;
                    digits[1] = ((flags & 0x3f) / 3) % 3;
                    digits[2] = (((flags & 0x3f) / 3) / 3) % 3;

                    int phase = CourseData.tick - CourseData.getStarts()[ index];

                    for (x = 0; x < 3; x++) {
                        int partIndex = 0;

                        // Only when the top bits are 10 (0x80 set, 0x40 clear) does a row animate.
                        // Row 0 animates until phase 1000, row 1 until 1800 and row 2 until 2600;
                        // after that it uses its digit part.
                        if ((flags & 0xc0) == 0x80 && phase < 1000 + (x * 800)) {
                            // The part alternates between 0 and 1 every 16 ticks, and adding x
                            // puts neighbouring rows out of step. At tick 48, row 0 gets 1 and row
                            // 1 gets 0.
                            partIndex = ((CourseData.tick >> 4) + x) & 1;
                        } else {
                            partIndex = digits[x] + 2;
                        }

                        ModelPart legPart;
                        // Every branch takes legParts[x][partIndex], so the part depends only on
                        // partIndex, which is 0..4.
                        switch (partIndex) {
                            case 0:
                                legPart = legParts[x][partIndex];
                                break;
                            case 1:
                                legPart = legParts[x][partIndex];
                                break;
                            case 2:
                                legPart = legParts[x][partIndex];
                                break;
                            case 3:
                                legPart = legParts[x][partIndex];
                                break;
                            default:
                                legPart = legParts[x][partIndex];
                                break;
                        }
                        legPart.pop();
                    }

                    // Uses the same top-bit test but has no phase limit. While animating,
                    // thirdPart and secondPart alternate every 256 ticks.
                    if ((flags & 0xc0) == 0x80 && (phase & 0x100) == 0x100) {
                        this.thirdPart.pop();
                    } else {
                        this.secondPart.pop();
                    }
                    mainPart.pop();
                    return;

                case 0x12:

                    // Position-based rotation while the course data still holds this kind
                    if (CourseData.getData()[ index][0] == 0x12) {
                        x = CourseData.tick;
                        // The cast happens before the shift, so posX=10.7 gives 20.
                        y = (int) posX << 1;
                        int shiftedY = (int) posY << 1;
                        // + binds tighter than &, so the whole sum is masked to 0..4095 and the
                        // spin is below one full unit. For example, tick 100, posX 10 and posY 3
                        // give 126/4096. Objects at different positions spin out of step.
                        int spin = x + y + shiftedY & 0xfff;

                        this.mainPart.push();
                        this.mainPart.translate(this.posX, this.posY, this.posZ);
                        this.mainPart.rotate(spin / 4096f, 0.0f, 0.0f, 1.0f);
                        this.mainPart.pop();

                        this.secondPart.push();
                        this.secondPart.translate(this.posX, this.posY, this.posZ);
                        // Applies the same cell-based tilt as kinds 2 and 3 in the constructor,
                        // before the spin.
                        int cell = GridMath.cellAt(posX, posY);
                        if (cell == 2) {
                            this.secondPart.rotate(-0.074f, 0, 1.0f, 0);
                        } else if (cell == 3) {
                            this.secondPart.rotate(0.074f, 1.0f, 0, 0);
                        } else if (cell == 4) {
                            this.secondPart.rotate(-0.074f, 1.0f, 0, 0);
                        } else if (cell == 5) {
                            this.secondPart.rotate(0.074f, 0, 1.0f, 0);
                        }
                        this.secondPart.rotate(spin / 4096f, 0.0f, 0.0f, 1.0f);
                        this.secondPart.pop();
                    }
                    return;

                case 0x16:

                    // Toggle between main and secondPart based on the course data flag
                    if (CourseData.getData()[ index][5] == 0) {
                        mainPart.pop();
                    } else {
                        secondPart.pop();
                    }
                    return;

                // Kinds 0x2b-0x2d have no animation; their parts keep the transform from the
                // constructor.
                case 0x2b: {

                    this.mainPart.pop();
                     return;
                }

                case 0x2c: {
                    this.mainPart.pop();
                     return;
                }

                case 0x2d: {
                    this.mainPart.pop();
                     return;
                }

                case 0x2e:
                case 0x2f:
                case 0x30:
                case 0x31:

                    // Main + second part, alternating via bit mask 0xa00
                    x = CourseData.tick;
                    y = (int) posX;
                    int truncatedY = (int) posY;
                    // The mask tests bits 0x200 and 0x800 of the sum. Over each 4096 cycle,
                    // mainPart shows for 0-511 and 1024-1535, and secondPart shows for 512-1023
                    // and 1536-4095.
                    if ((x + y + truncatedY & 0xa00) != 0) {
                        this.secondPart.pop();
                    } else {
                        mainPart.pop();
                    }
                    return;

                default:
                    // Kinds 0x01-0x03 and 0x32-0x3c end up here, with their constructor-time
                    // transform.
                    mainPart.pop();

            }
        }

    }
}
