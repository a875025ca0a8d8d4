/*
 * Renders a dropdown selector in Jetpack Compose. Dropdown collects the icon, selected-index and
 * error flows of a DropdownController, remembers an expanded flag, and draws TinyDropdownField or
 * DropdownField inside a clickable box that acts on that flag. The same call hosts a DropdownMenu
 * whose content emits one DropdownItem per controller item. That content marks the selected row,
 * launches a ScrollToSelectedEffect on the menu's scroll state for that row, and gives each row a
 * click lambda built over the controller, its index and the expanded flag. All four composables
 * follow the Compose calling convention: start a restart group, fold parameter comparisons into a
 * dirty bitmask, skip when nothing changed, and register a restart lambda that re-invokes them
 * with the same arguments.
 */
package app.dropdown;

import actions.ToggleLambda;

import alignment.Alignment;
import alignment.BiasAlignment;

import android.content.Context;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import base.NoWhenBranchMatchedException;
import kotlin.Unit;

import common.ClickLambda;

import composeutil.ComposeUtils;

import flow.StateFlow;

import font.FontWeight;

import foundation.ColorMath;
import foundation.ScrollKt;
import foundation.ScrollState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import graphics.Color;
import graphics.Shapes;

import handlers.FocusPropertiesLambda;
import handlers.ValueChangeLambda;

import helpers.ComposeHelpers;

import icons.IconSource;

import input.TextFieldValue;

import internal.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import internal.ObjectRef;

import java.util.Iterator;
import java.util.List;

import lambda.ComposableLambda;
import lambda.ComposableLambdaKt;

import layout.Arrangement;
import layout.BoxKt;
import layout.PaddingValues;
import layout.RowKt;
import layout.RowMeasurePolicy;

import material.ColorScheme;
import material.ColorSchemeLocals;
import material.ContentColor;
import material.DropdownMenuKt;
import material.IconKt;
import material.TextFieldColors;
import material.TextKt;

import measure.MeasurePolicy;

import menu.DismissLambda;

import node.ComposeUiNode;
import node.LayoutNode;

import positioning.PositionLambda;

import resources.PainterResources;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.EffectsKt;
import runtime.MutableState;
import runtime.PersistentCompositionLocalMap;
import runtime.ProvidableCompositionLocal;
import runtime.RecomposeScopeImpl;
import runtime.State;

import selection.SelectLambda;

import snapshot.SnapshotStateKt;

import strings.StringResources;

import textfield.TextFieldKt;

import theme.AppColors;
import theme.AppSpacing;
import theme.ThemeLocals;

/**
 * Top-level composables for the dropdown plus the two size constants they share; the class holds
 * no other state, so everything mutable lives in the composer's remembered slots or in the
 * controller.
 */
public final class DropdownKt {
    /**
     * Width value passed into the expanded menu's modifier chain; it is read only there.
     */
    public static final float MENU_WIDTH;
    /**
     * Row height used twice: as a value in each DropdownItem's row modifier and, multiplied by
     * 8.9, as the bound on the menu's height.
     */
    public static final float ITEM_HEIGHT;

    static {
        MENU_WIDTH = 280;
        ITEM_HEIGHT = 48;
    }

    /**
     * The last three parameters are Compose bookkeeping: changed carries what the caller already
     * knows about each argument in three-bit slots starting at bit 1, and defaults flags omitted
     * arguments, with value 8 meaning showArrow was left out.
     */
    public static final void Dropdown(DropdownController controller, boolean enabled, Modifier modifier, boolean showArrow,
            Composer composer, int changed, int defaults) {
        // The group key identifies this call site to the composer; the matching endRestartGroup at
        // the bottom runs on both the skip path and the full path, so groups stay balanced.
        ComposerImpl restartComposer = composer.startRestartGroup(958043205);
        int dirty;
        // Each parameter owns a slot: controller uses mask 6, enabled 0x30, modifier 0x180 and
        // showArrow 0xc00. A zero slot means the caller gave no hint, so the composer compares the
        // argument with its stored value and records 4 (different) or 2 (same), scaled to the
        // slot.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(controller) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedBoolean(enabled) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        }
        // When showArrow was omitted its slot is forced to 0xc00 so the missing argument cannot
        // block skipping; its real default of true is applied only after the skip test.
        int showArrowDefault = defaults & 8;
        if (showArrowDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedBoolean(showArrow) ? 2048 : 1024;
        }
        // 0x493 selects bit 0 plus the low "same" bit of each of the four slots, and 1170 (0x492)
        // matches only when all four say same and bit 0 is clear. For example, a changed enabled
        // records 32 instead of 16, bit 4 stays clear, and the body runs.
        if ((dirty & 0x493) == 1170 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (showArrowDefault != 0) {
                showArrow = true;
            }
            // Collecting the flows into State means the reads below tie this body's recomposition
            // to their emissions.
            State iconState = SnapshotStateKt.collectAsState(controller.icon, restartComposer, 0);
            StateFlow selectedIndexFlow = controller.selectedIndex;
            State selectedIndexState = SnapshotStateKt.collectAsState(selectedIndexFlow, restartComposer, 0);
            List<String> items = controller.items;
            boolean singleLocked;
            // A one-item list with lockSingleItem set counts as locked: the field still shows, but
            // interactive becomes false and both field variants hide the arrow.
            if (items.size() == 1 && controller.lockSingleItem) {
                singleLocked = true;
            } else {
                singleLocked = false;
            }
            boolean interactive;
            if (enabled && !singleLocked) {
                interactive = true;
            } else {
                interactive = false;
            }
            // The expanded flag is remembered with no key, so it survives recomposition and starts
            // false only on first insertion; the click, select, dismiss and item-click lambdas all
            // capture this one MutableState.
            restartComposer.startReplaceGroup(468498338);
            Object expandedValue = restartComposer.rememberedValue();
            Composer.Companion.EmptyMarker empty = Composer.Companion.Empty;
            if (expandedValue == empty) {
                expandedValue = SnapshotStateKt.mutableStateOf(Boolean.FALSE);
                restartComposer.updateRememberedValue(expandedValue);
            }
            MutableState<Boolean> expanded = (MutableState<Boolean>) expandedValue;
            restartComposer.endGroup(false);
            State errorState = SnapshotStateKt.collectAsState(controller.error, restartComposer, 0);
            // The selected index is collected a second time only to obtain a key; the remembered
            // display text below is recomputed when that key changes or on first composition.
            Integer selectedKey = (Integer) SnapshotStateKt.collectAsState(selectedIndexFlow, restartComposer, 0).getValue();
            restartComposer.startReplaceGroup(468504698);
            boolean selectionChanged = restartComposer.changed(selectedKey);
            Object displayValue = restartComposer.rememberedValue();
            if (selectionChanged || displayValue == empty) {
                Integer selectedIndex = (Integer) selectedIndexState.getValue();
                String formatted;
                // A null index, or a formatter that returns null, yields an empty string, so the
                // field never shows null; with no selection yet, the field is blank.
                if (selectedIndex == null || (formatted = controller.formatter.format(selectedIndex)) == null) {
                    formatted = "";
                }
                displayValue = formatted;
                restartComposer.updateRememberedValue(displayValue);
            }
            String displayText = (String) displayValue;
            restartComposer.endGroup(false);
            long textColor;
            // Enabled, unlocked fields keep the theme content color unchanged; the other branch
            // dims it, and the result is shared by the field and every menu row.
            if (interactive) {
                restartComposer.startReplaceGroup(1638878540);
                textColor = ((AppColors) restartComposer.consume(ThemeLocals.LocalAppColors)).content;
                restartComposer.endGroup(false);
            } else {
                restartComposer.startReplaceGroup(1638939176);
                long contentColor = ((AppColors) restartComposer.consume(ThemeLocals.LocalAppColors)).content;
                long localContentColor = ((Color) restartComposer.consume(ContentColor.LocalContentColor)).value;
                if (((ColorScheme) restartComposer.consume(ColorSchemeLocals.LocalColorScheme)).isLight()) {
                    ColorMath.luminance(localContentColor);
                } else {
                    ColorMath.luminance(localContentColor);
                }
                // Disabled text uses the content color at 38% alpha.
                textColor = Color.copyWithAlpha(0.38F, contentColor);
                restartComposer.endGroup(false);
            }
            long itemTextColor = textColor;
            Modifier.Companion companion = Modifier.Companion;
            BiasAlignment topStart = Alignment.Companion.TopStart;
            Modifier wrapped = androidx.compose.foundation.layout.g_2.q(companion, topStart, 2);
            ProvidableCompositionLocal colorsLocal = ThemeLocals.LocalAppColors;
            long background = ((AppColors) restartComposer.consume(colorsLocal)).background;
            Shapes.RectangleShape rectangle = Shapes.Rectangle;
            // The caller's modifier is chained after the theme-background step, so anything it
            // adds comes later in the chain than the box's own steps.
            Modifier boxModifier = androidx.compose.foundation.a_2.b(wrapped, background, rectangle).then(modifier);
            MeasurePolicy boxPolicy = BoxKt.boxMeasurePolicy(topStart, false);
            // Inlined Box layout: reuse or create the node, then push the measure policy, the
            // composition locals, the composite key hash (only when inserting or when the stored
            // hash differs) and last the materialized modifier. The inner box and each row below
            // repeat this sequence.
            int hashCode = Long.hashCode(restartComposer.compoundKeyHash);
            PersistentCompositionLocalMap localMap = restartComposer.currentCompositionLocalMap();
            Modifier materialized = androidx.compose.ui.e_2.c(boxModifier, restartComposer);
            LayoutNode.NodeConstructor constructor = ComposeUiNode.Companion.Constructor;
            restartComposer.startReusableNode();
            if (restartComposer.inserting) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            ComposeUiNode.Companion.MeasurePolicySetter setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy;
            ComposeUtils.set(restartComposer, boxPolicy, setMeasurePolicy);
            ComposeUiNode.Companion.CompositionLocalsSetter setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals;
            ComposeUtils.set(restartComposer, localMap, setLocals);
            ComposeUiNode.Companion.CompositeKeyHashSetter setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash;
            if (restartComposer.inserting || !Intrinsics.areEqual(restartComposer.rememberedValue(), hashCode)) {
                ComposeHelpers.applyCompositeKeyHash(hashCode, restartComposer, hashCode, setKeyHash);
            }
            ComposeUiNode.Companion.ModifierSetter setModifier = ComposeUiNode.Companion.SetModifier;
            ComposeUtils.set(restartComposer, materialized, setModifier);
            restartComposer.startReplaceGroup(-438250805);
            restartComposer.startReplaceGroup(-438259277);
            // Focus properties are remembered once and become the first modifier of the clickable
            // chain.
            Object focusValue = restartComposer.rememberedValue();
            if (focusValue == empty) {
                focusValue = new FocusPropertiesLambda(13);
                restartComposer.updateRememberedValue(focusValue);
            }
            Function1 focusProperties = (Function1) focusValue;
            restartComposer.endGroup(false);
            Modifier focusModifier = androidx.compose.ui.focus.c_2.a(focusProperties);
            // The click label comes from a string resource and is looked up on every run of this
            // body.
            String clickLabel = StringResources.stringResource(2131952981, restartComposer);
            restartComposer.startReplaceGroup(-438252942);
            // The click action is remembered once over expanded; having no key, later
            // recompositions keep the original instance.
            Object toggleValue = restartComposer.rememberedValue();
            if (toggleValue == empty) {
                toggleValue = new ToggleLambda(15, expanded);
                restartComposer.updateRememberedValue(toggleValue);
            }
            Function0 onToggle = (Function0) toggleValue;
            restartComposer.endGroup(false);
            // interactive is passed here as well, the same flag that picks the text color, so the
            // enabled and locked states drive both.
            Modifier clickableModifier = androidx.compose.foundation.b_2.c(focusModifier, interactive, clickLabel, null, onToggle, 12);
            restartComposer.startReplaceGroup(-438250017);
            restartComposer.startReplaceGroup(431307837);
            // The feature lookup runs on every recomposition of this body, since its result is not
            // remembered.
            boolean isLeanback = ((Context) restartComposer.consume(AndroidCompositionLocals_androidKt.b_5)).getPackageManager()
                    .hasSystemFeature("android.software.leanback");
            restartComposer.endGroup(false);
            // On TV devices the field is also made selectable for D-pad input.
            if (isLeanback) {
                restartComposer.startReplaceGroup(646346929);
                Object selectValue = restartComposer.rememberedValue();
                if (selectValue == empty) {
                    // The select action captures the same expanded state as the click action, and
                    // interactive is passed again so both inputs follow the same gate.
                    selectValue = new SelectLambda(expanded, 1);
                    restartComposer.updateRememberedValue(selectValue);
                }
                Function0 onSelect = (Function0) selectValue;
                restartComposer.endGroup(false);
                clickableModifier = androidx.compose.foundation.selection.b_2.b(clickableModifier, false, interactive, onSelect);
            }
            restartComposer.endGroup(false);
            restartComposer.endGroup(false);
            boolean tiny = controller.tiny;
            // The label string is "DropDown:tiny" or "DropDown:normal" depending on
            // controller.tiny and is attached to the inner box's modifier.
            Modifier taggedModifier = androidx.compose.ui.platform.e_2.a(clickableModifier,
                    "DropDown:".concat(tiny ? "tiny" : "normal"));
            MeasurePolicy innerPolicy = BoxKt.boxMeasurePolicy(topStart, false);
            int innerHashCode = Long.hashCode(restartComposer.compoundKeyHash);
            PersistentCompositionLocalMap innerLocalMap = restartComposer.currentCompositionLocalMap();
            Modifier innerMaterialized = androidx.compose.ui.e_2.c(taggedModifier, restartComposer);
            restartComposer.startReusableNode();
            if (restartComposer.inserting) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            ComposeUtils.set(restartComposer, innerPolicy, setMeasurePolicy);
            ComposeUtils.set(restartComposer, innerLocalMap, setLocals);
            if (restartComposer.inserting || !Intrinsics.areEqual(restartComposer.rememberedValue(), innerHashCode)) {
                ComposeHelpers.applyCompositeKeyHash(innerHashCode, restartComposer, innerHashCode, setKeyHash);
            }
            ComposeUtils.set(restartComposer, innerMaterialized, setModifier);
            // Only the showArrow slot is forwarded: mask 0x1c00 keeps bits 10 to 12, which are
            // showArrow's slot both here and in TinyDropdownField, so the other arguments arrive
            // with a zero slot and are compared there.
            if (tiny) {
                restartComposer.startReplaceGroup(-1437796417);
                TinyDropdownField(displayText, itemTextColor, singleLocked, showArrow, restartComposer, dirty & 0x1c00);
                restartComposer.endGroup(false);
            } else {
                restartComposer.startReplaceGroup(-1437465523);
                // The shift moves the showArrow slot from bits 10-12 to bits 16-18, its position
                // as DropdownField's sixth parameter; a "same" value of 1024 becomes 65536.
                // isError is true whenever the error flow holds any non-null value.
                DropdownField((IconSource) iconState.getValue(), errorState.getValue() != null, displayText, itemTextColor,
                        singleLocked, showArrow, restartComposer, dirty << 6 & 0x70000);
                restartComposer.endGroup(false);
            }
            // Closes the inner box node; the menu below is emitted after it as a sibling inside
            // the outer box, which closes at the end of this branch.
            restartComposer.endGroup(true);
            // The scroll state is created here and shared by the menu and each
            // ScrollToSelectedEffect, so the effects act on the menu's own scroll position.
            ScrollState scrollState = ScrollKt.rememberScrollState(restartComposer);
            boolean isExpanded = expanded.getValue();
            restartComposer.startReplaceGroup(-438206829);
            Object dismissValue = restartComposer.rememberedValue();
            if (dismissValue == empty) {
                // The dismiss action captures expanded too, so dismissal and item selection act on
                // the one flag that isExpanded reads.
                dismissValue = new DismissLambda(expanded, 1);
                restartComposer.updateRememberedValue(dismissValue);
            }
            Function0 onDismiss = (Function0) dismissValue;
            restartComposer.endGroup(false);
            // The menu is capped at roughly nine items in height.
            Modifier menuModifier = androidx.compose.foundation.layout.g_2.i(androidx.compose.foundation.layout.g_2.n(androidx.compose.foundation.a_2.b(companion,
                    ((AppColors) restartComposer.consume(colorsLocal)).background, rectangle), DropdownKt.MENU_WIDTH), 0.0F, 0.0F, 0.0F, DropdownKt.ITEM_HEIGHT * 8.9F, 7);
            // With ITEM_HEIGHT at 48, the height bound in menuModifier works out to 48 × 8.9 =
            // 427.2, and MENU_WIDTH passes 280. The menu content goes through
            // rememberComposableLambda with a fixed key, so recomposition updates its captures
            // instead of replacing the lambda.
            DropdownMenuKt.DropdownMenu(isExpanded, onDismiss, menuModifier, 0L, scrollState, null, ComposableLambdaKt.rememberComposableLambda(1362403838, new Function3() {
                @Override
                public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                    Composer itemComposer = (Composer) composerArg;
                    int itemChanged = ((Number) changedArg).intValue();
                    // The content is skipped only when the runtime reports nothing to redo and
                    // skipping is allowed; otherwise every item row is rebuilt.
                    if ((itemChanged & 0x11) == 16 && itemComposer.getSkipping()) {
                        itemComposer.skipToGroupEnd();
                    } else {
                        // One holder per content run, handed to every row's PositionLambda and to
                        // the selected row's ScrollToSelectedEffect, so they all refer to the same
                        // object.
                        ObjectRef selectedItemPosition = new ObjectRef();
                        Iterator<String> iterator = items.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            String item = iterator.next();
                            int nextIndex = index + 1;
                            BooleanRef fromSelection = new BooleanRef();
                            State selection = selectedIndexState;
                            Integer currentIndex = (Integer) selection.getValue();
                            // A missing selection counts as -1, making the threshold -2, so every
                            // row gets true; with index 5 selected, rows 4 and later get true and
                            // rows 0 to 3 get false.
                            int selectedPosition = currentIndex != null ? currentIndex.intValue() : -1;
                            boolean isSelected = true;
                            fromSelection.element = index >= selectedPosition - 1;
                            // Only the selected row launches the effect, keyed on the current
                            // expanded value, so it restarts each time the menu opens or closes
                            // while that row stays selected. The replace group keeps slot
                            // positions stable whether or not the effect is emitted.
                            itemComposer.startReplaceGroup(646400455);
                            Integer scrollTarget = (Integer) selection.getValue();
                            MutableState<Boolean> expandedState = expanded;
                            if (scrollTarget != null && index == scrollTarget.intValue()) {
                                Boolean expandedNow = expandedState.getValue();
                                EffectsKt.LaunchedEffect(itemComposer, expandedNow, new ScrollToSelectedEffect(scrollState, selectedItemPosition, null));
                            }
                            itemComposer.endReplaceGroup();
                            Integer selectedNow = (Integer) selection.getValue();
                            // isSelected starts true and is cleared when there is no selection or
                            // the index differs; since indices are unique, at most one row stays
                            // selected.
                            if (selectedNow == null || index != selectedNow.intValue()) {
                                isSelected = false;
                            }
                            Modifier itemModifier = androidx.compose.ui.layout.t_2.a(Modifier.Companion,
                                    new PositionLambda(fromSelection, 4, selectedItemPosition));
                            itemComposer.startReplaceGroup(255115317);
                            DropdownController dropdownController = controller;
                            // The click action is keyed on the controller instance and the row
                            // index, joined with | rather than || so both changed checks always
                            // run and record their values in order.
                            boolean clickChanged = itemComposer.changedInstance(dropdownController) | itemComposer.changedInt(index);
                            Object clickValue = itemComposer.rememberedValue();
                            if (clickChanged || clickValue == Composer.Companion.Empty) {
                                clickValue = new SelectItemLambda(dropdownController, index, expandedState);
                                itemComposer.updateRememberedValue(clickValue);
                            }
                            Function0 onItemClick = (Function0) clickValue;
                            itemComposer.endReplaceGroup();
                            // Passing 0 as changed leaves every DropdownItem argument to be
                            // compared inside DropdownItem itself.
                            DropdownKt.DropdownItem(item, isSelected, itemTextColor, itemModifier, onItemClick, itemComposer, 0);
                            index = nextIndex;
                        }
                    }
                    return Unit.INSTANCE;
                }
            }, restartComposer), restartComposer, 1572912, 40);
            restartComposer.endGroup(true);
        }
        // A scope comes back only when this body read state; storing the restart lambda lets the
        // runtime re-run Dropdown with the original arguments, including changed and defaults,
        // when that state changes.
        RecomposeScopeImpl scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.block = new DropdownRestartLambda(controller, enabled, modifier, showArrow, changed, defaults);
        }
    }

    /**
     * One menu row: the text turns primary-colored and bold when selected, and an icon from a
     * fixed resource follows only on the selected row.
     */
    public static final void DropdownItem(String displayValue, boolean selected, long textColor, Modifier modifier, Function0 onClick,
            Composer composer, int changed) {
        ComposerImpl restartComposer = composer.startRestartGroup(-206606);
        int dirty;
        // Slots here are displayValue 6, selected 0x30, textColor 0x180, modifier 0xc00 and
        // onClick 0x6000, filled in the same way as in Dropdown.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(displayValue) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedBoolean(selected) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changedLong(textColor) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changed(modifier) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.changedInstance(onClick) ? 16384 : 8192;
        }
        // 0x2493 adds the fifth slot's "same" bit (0x2000) to the four-slot pattern; 9362 is
        // 0x2492, so all five must report same.
        if ((dirty & 0x2493) == 9362 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            Composer.Companion.EmptyMarker empty = Composer.Companion.Empty;
            BiasAlignment.Vertical centerVertically = Alignment.Companion.CenterVertically;
            Arrangement.Horizontal start = Arrangement.Start;
            Modifier rowModifier = androidx.compose.foundation.layout.g_2.i(androidx.compose.foundation.layout.g_2.d(modifier,
                    1.0F), 0.0F, ITEM_HEIGHT, 0.0F, 0.0F, 13);
            restartComposer.startReplaceGroup(1058873179);
            // The click wrapper is rebuilt only when onClick's slot reads 16384 (different) or on
            // first insertion; a caller passing a new lambda instance each time sets 16384, and a
            // new ClickLambda is remembered.
            int onClickChanged = (0xe000 & dirty) == 16384 ? 1 : 0;
            Object clickValue = restartComposer.rememberedValue();
            if (onClickChanged != 0 || clickValue == empty) {
                clickValue = new ClickLambda(onClick, 1);
                restartComposer.updateRememberedValue(clickValue);
            }
            Function0 onRowClick = (Function0) clickValue;
            restartComposer.endGroup(false);
            Modifier clickableModifier = androidx.compose.foundation.b_2.c(rowModifier, false, null, null, onRowClick, 15);
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(start, centerVertically, restartComposer, 54);
            int hashCode = Long.hashCode(restartComposer.compoundKeyHash);
            PersistentCompositionLocalMap localMap = restartComposer.currentCompositionLocalMap();
            Modifier materialized = androidx.compose.ui.e_2.c(clickableModifier, restartComposer);
            LayoutNode.NodeConstructor constructor = ComposeUiNode.Companion.Constructor;
            restartComposer.startReusableNode();
            if (restartComposer.inserting) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            ComposeUtils.set(restartComposer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy);
            ComposeUtils.set(restartComposer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals);
            ComposeUiNode.Companion.CompositeKeyHashSetter setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash;
            if (restartComposer.inserting || !Intrinsics.areEqual(restartComposer.rememberedValue(), hashCode)) {
                ComposeHelpers.applyCompositeKeyHash(hashCode, restartComposer, hashCode, setKeyHash);
            }
            ComposeUtils.set(restartComposer, materialized, ComposeUiNode.Companion.SetModifier);
            Modifier.Companion companion = Modifier.Companion;
            Modifier textModifier = androidx.compose.foundation.layout.g_2.d(androidx.compose.foundation.layout.f_2.j(companion,
                    13, 0.0F, 0.0F, 0.0F, 14), 0.8F);
            restartComposer.startReplaceGroup(1166184563);
            // Selection overrides the caller's color with the color scheme's primary, read inside
            // its own replace group.
            long color = selected ? ((ColorScheme) restartComposer.consume(ColorSchemeLocals.LocalColorScheme)).primary() : textColor;
            restartComposer.endGroup(false);
            // Only displayValue's slot (0xe) is forwarded; 0x30 fills the modifier slot with both
            // low bits, the Compose marking for a value that does not change, since textModifier
            // is rebuilt from constants each time.
            TextKt.Text(displayValue, textModifier, color, 0L, null, selected ? FontWeight.Bold : FontWeight.Normal, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    restartComposer, dirty & 0xe | 0x30, 0, 131032);
            restartComposer.startReplaceGroup(1166194174);
            // The icon is emitted only for the selected row; the surrounding replace group keeps
            // the slot layout consistent when the selection moves.
            if (selected) {
                IconKt.Icon(PainterResources.painterResource(2131231714, restartComposer, 0), null, androidx.compose.foundation.layout.g_2.e(companion, 24),
                        ((ColorScheme) restartComposer.consume(ColorSchemeLocals.LocalColorScheme)).primary(), restartComposer, 432, 0);
            }
            restartComposer.endGroup(false);
            restartComposer.endGroup(true);
        }
        // Same restart registration as Dropdown, capturing all five arguments and the original
        // changed value.
        RecomposeScopeImpl scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.block = new DropdownItemRestartLambda(displayValue, selected, textColor, modifier, onClick, changed);
        }
    }

    /**
     * Full-size field: an AppTextField showing value, given a composable that draws the
     * controller's icon through DropdownIcon, an arrow icon passed as trailingIcon when unlocked
     * with showArrow, and error colors when isError is set.
     */
    public static final void DropdownField(IconSource icon, boolean isError, String value, long color, boolean singleLocked, boolean showArrow,
            Composer composer, int changed) {
        String text = value;
        ComposerImpl restartComposer = composer.startRestartGroup(-27203176);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(icon) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedBoolean(isError) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(value) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedLong(color) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.changedBoolean(singleLocked) ? 16384 : 8192;
        }
        // Six slots here, with showArrow in bits 16-18, checked with 0x30000.
        if ((0x30000 & changed) == 0) {
            dirty |= restartComposer.changedBoolean(showArrow) ? 131072 : 65536;
        }
        // 74898 is 0x12492: the "same" bit of all six slots with bit 0 clear.
        if ((0x12493 & dirty) == 74898 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            AppSpacing spacing = (AppSpacing) restartComposer.consume(ThemeLocals.LocalAppSpacing);
            // A null value falls back to an empty string, so the text field always receives text.
            TextFieldValue fieldValue = new TextFieldValue(value == null ? "" : text, 0L, 6);
            restartComposer.startReplaceGroup(-2109627734);
            // The trailing lambda exists only for unlocked fields with showArrow; otherwise null
            // is passed and no arrow is drawn. The arrow is tinted with the same color as the
            // text.
            ComposableLambda trailingIcon = !singleLocked && showArrow ? ComposableLambdaKt.rememberComposableLambda(-1357937345, new Function2() {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer iconComposer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && iconComposer.getSkipping()) {
                        iconComposer.skipToGroupEnd();
                    } else {
                        IconKt.Icon(PainterResources.painterResource(2131231716, iconComposer, 0), null,
                                androidx.compose.foundation.layout.g_2.e(Modifier.Companion, 24), color, iconComposer,
                                432, 0);
                    }
                    return Unit.INSTANCE;
                }
            }, restartComposer) : null;
            restartComposer.endGroup(false);
            PaddingValues padding = spacing.fieldPadding();
            FieldStatus status;
            if (isError) {
                status = FieldStatus.ERROR;
            } else {
                if (isError) {
                    throw new NoWhenBranchMatchedException(0);
                }
                status = FieldStatus.NORMAL;
            }
            restartComposer.startReplaceGroup(-2109605675);
            // Without an error, Color.Unspecified is passed in place of the scheme's error color.
            long errorColor = isError ? ((ColorScheme) restartComposer.consume(ColorSchemeLocals.LocalColorScheme)).error() : Color.Unspecified;
            restartComposer.endGroup(false);
            // shifted is dirty >> 3 and is used twice: in the textFieldColors bits below, and in
            // AppTextField's second changed value, where shifted & 0xe carries isError's slot
            // (dirty bits 4-6 moved to 1-3) into the first slot, matching isError as
            // AppTextField's eleventh argument.
            int shifted = dirty >> 3;
            // color's slot is forwarded twice: dirty >> 6 moves bits 10-12 into 0x70, the second
            // parameter's slot, and shifted moves them into 0x380, the third, matching the two
            // color arguments.
            TextFieldColors colors = DropdownColors.textFieldColors(status, color, color, 0L, errorColor, restartComposer, dirty >> 6 & 0x70 | shifted & 0x380, 8);
            Modifier fieldModifier = androidx.compose.foundation.layout.g_2.d(Modifier.Companion, 1.0F);
            restartComposer.startReplaceGroup(-2109632967);
            Object changeValue = restartComposer.rememberedValue();
            // The change callback is remembered once with no key, so the field always receives the
            // same instance.
            if (changeValue == Composer.Companion.Empty) {
                changeValue = new ValueChangeLambda(11);
                restartComposer.updateRememberedValue(changeValue);
            }
            Function1 onValueChange = (Function1) changeValue;
            restartComposer.endGroup(false);
            // The icon composable goes through rememberComposableLambda with a fixed key and
            // paints icon through rememberIconPainter on each run.
            TextFieldKt.AppTextField(fieldValue, onValueChange, fieldModifier, false, false, null, ComposableLambdaKt.rememberComposableLambda(1236608478, new Function2() {
                @Override
                public final Object invoke(Object composerArg, Object changedArg) {
                    Composer iconComposer = (Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 3) == 2 && iconComposer.getSkipping()) {
                        iconComposer.skipToGroupEnd();
                    } else {
                        DropdownIconKt.DropdownIcon(ComposeUtils.rememberIconPainter(icon, iconComposer), null, iconComposer, 0, 2);
                    }
                    return Unit.INSTANCE;
                }
            }, restartComposer), null, null, trailingIcon, isError, null, null, null, null, false, 0, 0, null, null, colors, padding, restartComposer, 1576368,
                    shifted & 0xe | 0x30, 0, 1044912);
        }
        // Same restart registration as the other composables, capturing all six arguments.
        RecomposeScopeImpl scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.block = new DropdownFieldRestartLambda(icon, isError, value, color, singleLocked, showArrow, changed);
        }
    }

    /**
     * Compact variant: a row holding the text and, when unlocked with showArrow, an arrow icon
     * from the same resource as DropdownField's trailing arrow.
     */
    public static final void TinyDropdownField(String value, long color, boolean singleLocked, boolean showArrow, Composer composer, int changed) {
        ComposerImpl restartComposer = composer.startRestartGroup(1262178129);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(value) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedLong(color) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changedBoolean(singleLocked) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedBoolean(showArrow) ? 2048 : 1024;
        }
        // Same four-slot skip test as Dropdown: 1170 is 0x492.
        if ((dirty & 0x493) == 1170 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            BiasAlignment.Vertical centerVertically = Alignment.Companion.CenterVertically;
            Modifier.Companion companion = Modifier.Companion;
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, restartComposer, 48);
            int hashCode = Long.hashCode(restartComposer.compoundKeyHash);
            PersistentCompositionLocalMap localMap = restartComposer.currentCompositionLocalMap();
            Modifier materialized = androidx.compose.ui.e_2.c(companion, restartComposer);
            LayoutNode.NodeConstructor constructor = ComposeUiNode.Companion.Constructor;
            restartComposer.startReusableNode();
            if (restartComposer.inserting) {
                restartComposer.createNode(constructor);
            } else {
                restartComposer.useNode();
            }
            ComposeUtils.set(restartComposer, rowPolicy, ComposeUiNode.Companion.SetMeasurePolicy);
            ComposeUtils.set(restartComposer, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals);
            ComposeUiNode.Companion.CompositeKeyHashSetter setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash;
            if (restartComposer.inserting || !Intrinsics.areEqual(restartComposer.rememberedValue(), hashCode)) {
                ComposeHelpers.applyCompositeKeyHash(hashCode, restartComposer, hashCode, setKeyHash);
            }
            ComposeUtils.set(restartComposer, materialized, ComposeUiNode.Companion.SetModifier);
            // dirty << 3 & 0x380 moves color's slot from bits 4-6 to bits 7-9, Text's third
            // parameter, so Text sees the comparison already made here; value's slot passes
            // through at 0xe.
            TextKt.Text(value, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, restartComposer,
                    dirty & 0xe | dirty << 3 & 0x380, 0, 131066);
            restartComposer.startReplaceGroup(-2061740406);
            // Unlike DropdownField, this arrow takes AppColors.icon instead of the text color, so
            // a disabled or locked text color does not reach it.
            if (!singleLocked && showArrow) {
                IconKt.Icon(PainterResources.painterResource(2131231716, restartComposer, 0), null, androidx.compose.foundation.layout.g_2.e(companion, 24),
                        ((AppColors) restartComposer.consume(ThemeLocals.LocalAppColors)).icon, restartComposer, 432, 0);
            }
            restartComposer.endGroup(false);
            restartComposer.endGroup(true);
        }
        // Same restart registration as the other composables, capturing all four arguments.
        RecomposeScopeImpl scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.block = new TinyDropdownRestartLambda(value, color, singleLocked, showArrow, changed);
        }
    }
}
