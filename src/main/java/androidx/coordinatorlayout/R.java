package androidx.coordinatorlayout;

public final class R {
    private R() {}

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130903359;
        public static final int keylines = 2130903633;
        public static final int layout_anchor = 2130903648;
        public static final int layout_anchorGravity = 2130903649;
        public static final int layout_behavior = 2130903650;
        public static final int layout_dodgeInsetEdges = 2130903695;
        public static final int layout_insetEdge = 2130903704;
        public static final int layout_keyline = 2130903705;
        public static final int statusBarBackground = 2130904026;

        private attr() {}
    }

    public static final class id {
        public static final int bottom = 2131230824;
        public static final int end = 2131230896;
        public static final int left = 2131230961;
        public static final int none = 2131231045;
        public static final int right = 2131231081;
        public static final int start = 2131231162;
        public static final int top = 2131231216;

        private id() {}
    }

    public static final class style {
        public static final int Widget_Support_CoordinatorLayout = 2131821682;

        private style() {}
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130903633, 2130904026};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130903648, 2130903649, 2130903650, 2130903695, 2130903704, 2130903705};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;

        private styleable() {}
    }
}
